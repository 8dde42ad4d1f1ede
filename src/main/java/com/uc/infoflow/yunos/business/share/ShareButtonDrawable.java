package com.uc.infoflow.yunos.business.share;

import android.graphics.drawable.StateListDrawable;

final class ShareButtonDrawable extends StateListDrawable {
    final ShareDoodleButton owner;

    ShareButtonDrawable(ShareDoodleButton sharedoodlebutton) {
        owner = sharedoodlebutton;
    }

    /**
     * Routes every drawable state change (pressed, enabled) to the button's restyling. Returning
     * true requests a redraw.
     */
    protected final boolean onStateChange(int[] i) {
        // The base constructor reports the first state before owner is set.
        if (owner != null) {
            owner.onStateChanged();
        }
        return true;
    }
}
