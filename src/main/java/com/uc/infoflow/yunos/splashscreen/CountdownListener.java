/*
 * Listener type held by CountdownSurfaceView; it declares no methods.
 */
package com.uc.infoflow.yunos.splashscreen;

public interface CountdownListener {
}
