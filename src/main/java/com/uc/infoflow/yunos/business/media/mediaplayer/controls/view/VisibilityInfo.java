/*
 * A fixed visibility answer with an optional label; the one-argument constructor leaves label
 * null.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

public class VisibilityInfo {
    private boolean visible;
    public String label;

    public VisibilityInfo(boolean visible) {
        this.visible = visible;
        this.label = null;
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public VisibilityInfo(Boolean visible, String label) {
        this.visible = visible;
        this.label = label;
    }

    public boolean isVisible() {
        return visible;
    }
}
