package com.uc.infoflow.yunos.business.login2;

import android.view.View;

/**
 * The press effect of the round login button.
 */
final class TouchEffects {
    private TouchEffects() {
    }

    /** The finger left the button: it no longer shows pressed. */
    static void release(View view) {
        view.setPressed(false);
    }
}
