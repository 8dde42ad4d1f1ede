/*
 * Pairs a visibility flag with an optional drawable name for one full-screen control;
 * ButtonVisibilityUpdater applies it.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

public final class ButtonState {
	public String imageName;
	public boolean visible;

	public ButtonState(boolean visible, String imageName) {
		this.imageName = imageName;
		this.visible = visible;
	}
}
