/*
 * Window event listener that also receives skip clicks from AdverSplashWindow.
 */
package com.uc.infoflow.yunos.splashscreen;

import com.uc.framework.WindowEventListener;


public interface SplashClickListener extends WindowEventListener {

    void onSkip();
}
