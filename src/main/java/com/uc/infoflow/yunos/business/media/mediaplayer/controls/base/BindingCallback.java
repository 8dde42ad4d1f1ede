/*
 * Declares a single callback that receives a Class and two IntValue wrappers.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.base;

public abstract interface BindingCallback {
	public abstract void bindEvent(Class paramClass, IntValue paramIntValue1, IntValue paramIntValue2);
}
