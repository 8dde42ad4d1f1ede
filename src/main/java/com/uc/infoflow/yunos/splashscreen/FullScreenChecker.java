/*
 * Says whether the screen is full screen; when true, AdverSplashView drops its bottom band.
 */
package com.uc.infoflow.yunos.splashscreen;

interface FullScreenChecker {

    boolean isFullScreen();

}
