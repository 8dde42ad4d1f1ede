/*
 * Wraps a single int that callers read through value().
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.base;

public abstract interface IntValue {
	public abstract int value();
}
