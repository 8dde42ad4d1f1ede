package com.uc.framework;

import android.view.View;

/**
 * The owner of a window that can be slid away: gives the view shown beneath it while sliding and
 * closes the window when a slide ends closed.
 */
public interface SlideCallback {
    View getViewBelow(BaseWindow window);

    void closeWindowBySlide(boolean animated);
}
