/*
 * A visibility flag whose answer is read live from PlayerState.canPlay on every call; the false
 * passed to the superclass is never consulted.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

import com.uc.infoflow.yunos.business.media.mediaplayer.control.PlayerState;

final class ControlVisibility extends VisibilityFlag {
    final AdVideoDetailView owner;

    ControlVisibility(AdVideoDetailView owner1) {
        super(false);
        this.owner = owner1;
    }

    @Override
    public final boolean isVisible() {
        return PlayerState.getInstance().canPlay;
    }
}
