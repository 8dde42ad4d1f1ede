/*
 * Media player host window built on the framework's BaseWindow. Its constructor configures the
 * window once, and touch events go straight to the superclass.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import android.content.Context;
import android.view.MotionEvent;

import com.uc.framework.WindowEventListener;
import com.uc.framework.BaseWindow;

public final class MediaPlayerView extends BaseWindow {

    /**
     * Opaque black window with swipe disabled; initWindow runs before the other settings.
     */
    public MediaPlayerView(Context context, WindowEventListener listener) {
        super(context, listener);
        initWindow();
        setSwipeBackEnabled(false);
        baseLayer.setBackgroundColor(0xFF000000);
        // The window mode is set last, after the layer colour.
        setWindowMode(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Adds no behaviour; the result is whatever the base window returns.
        return super.dispatchTouchEvent(ev);
    }

}
