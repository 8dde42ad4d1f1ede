package com.uc.infoflow.yunos.business.media.mediaplayer.state;

import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.IntValue;

/**
 * Whether the player's controls are shown over the video. Each value is one bit, so a binding
 * condition can name several values at once: ~X.mValue is every value but X, and ALL is every
 * value.
 */
public enum HoverMode implements IntValue {
    HoverOn(1 << 0),
    HoverOff(1 << 1);

    public static final int ALL = -1;

    public final int mValue;

    HoverMode(int value) {
        mValue = value;
    }

    @Override
    public final int value() {
        return mValue;
    }
}
