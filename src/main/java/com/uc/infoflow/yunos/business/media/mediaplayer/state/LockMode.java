package com.uc.infoflow.yunos.business.media.mediaplayer.state;

import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.IntValue;

/**
 * Whether the full screen controls are locked against touches. Each value is one bit, so a binding
 * condition can name several values at once: ~X.mValue is every value but X, and ALL is every
 * value.
 */
public enum LockMode implements IntValue {
    Locked(1 << 0),
    UnLock(1 << 1);

    public static final int ALL = -1;

    public final int mValue;

    LockMode(int value) {
        mValue = value;
    }

    @Override
    public final int value() {
        return mValue;
    }
}
