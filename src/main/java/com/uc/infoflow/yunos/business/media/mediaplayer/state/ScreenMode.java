package com.uc.infoflow.yunos.business.media.mediaplayer.state;

import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.IntValue;

/**
 * Size the player is shown at. Each value is one bit, so a binding condition can name several
 * values at once: ~X.mValue is every value but X, and ALL is every value.
 */
public enum ScreenMode implements IntValue {
    FullScreen(1 << 0),
    MiniScreen(1 << 1),
    MicroScreen(1 << 2);

    public static final int ALL = -1;

    public final int mValue;

    ScreenMode(int value) {
        mValue = value;
    }

    @Override
    public final int value() {
        return mValue;
    }
}
