package com.uc.framework;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

/**
 * A window a transition flies views into: it shows where its icon and title end up, and lets the
 * transition clip its drawing while the views travel. Windows name the icon and the title in
 * several ways; each name hands on to the next, so a window overrides whichever one it knows.
 */
public interface TransitionTargetWindow {
    default View getIconView() {
        return getAnchorView();
    }

    default View getAnchorView() {
        return getShareButton();
    }

    default View getShareButton() {
        return null;
    }

    default TextView getTitleView() {
        return getHeaderTitle();
    }

    default TextView getHeaderTitle() {
        return null;
    }

    /** Draws only inside clip from now on; null draws the whole window again. */
    void setClipBounds(Rect clip);
}
