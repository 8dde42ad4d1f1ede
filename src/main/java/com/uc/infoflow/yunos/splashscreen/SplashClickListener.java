package com.uc.infoflow.yunos.splashscreen;

import com.uc.framework.WindowCallbacks;

/**
 * Window callbacks plus onSkip, which fires when the skip view is clicked.
 */
public interface SplashClickListener extends WindowCallbacks {

    void onSkip();
}
