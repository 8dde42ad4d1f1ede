package com.uc.infoflow.yunos.business.media.mediaplayer.state;

import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.IntValue;

/**
 * Playback state of the player as the controls show it. Each value is one bit, so a binding
 * condition can name several values at once: ~X.mValue is every value but X, and ALL is every
 * value.
 */
public enum BottomState implements IntValue {
    Prepare(1 << 0),
    Playing(1 << 1),
    Paused(1 << 2),
    Completed(1 << 3);

    public static final int ALL = -1;

    public final int mValue;

    BottomState(int value) {
        mValue = value;
    }

    @Override
    public final int value() {
        return mValue;
    }
}
