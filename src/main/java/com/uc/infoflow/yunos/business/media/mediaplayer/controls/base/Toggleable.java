/*
 * Declares one boolean query, isActive, for implementers to report their state.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.base;

public abstract interface Toggleable {
	public abstract boolean isActive();
}
