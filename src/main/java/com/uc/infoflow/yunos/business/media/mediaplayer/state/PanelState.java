package com.uc.infoflow.yunos.business.media.mediaplayer.state;

import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.IntValue;

/**
 * The panel shown over the player, if any. Each value is one bit, so a binding condition can name
 * several values at once: ~X.mValue is every value but X, and ALL is every value.
 */
public enum PanelState implements IntValue {
    None(1 << 0),
    PlayList(1 << 1);

    public static final int ALL = -1;

    public final int mValue;

    PanelState(int value) {
        mValue = value;
    }

    @Override
    public final int value() {
        return mValue;
    }
}
