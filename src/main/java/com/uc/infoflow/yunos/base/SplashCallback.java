/*
 * Tells the start flow how the splash window ended.
 */
package com.uc.infoflow.yunos.base;

public interface SplashCallback {

	void onSplashRemoved ();

	void onSplashDone (boolean isRealSplash);
}
