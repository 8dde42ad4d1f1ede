/*
 * Holds a fixed visible or hidden answer; subclasses may override isVisible to compute it on each
 * call instead.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

public class VisibilityFlag {
    private boolean visible;

    public VisibilityFlag(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
