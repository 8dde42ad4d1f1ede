/*
 * Defines the host callback that the player reports an action mode, view and error code to.
 */
package com.uc.infoflow.yunos.business.media;

import android.view.View;

/**
 * 实现类同时是一个 View
 */
public interface MediaCallback {

    public void onAction(long mode, View view, int errorCode);
}
