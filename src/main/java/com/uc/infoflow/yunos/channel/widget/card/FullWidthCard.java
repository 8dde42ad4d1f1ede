/*
 * A BaseCard whose only change is answering true to isFullWidth; CompactCard answers false.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;

import com.uc.infoflow.yunos.channel.widget.download.BaseCard;

public final class FullWidthCard extends BaseCard {
    public FullWidthCard(Context context) {
        super(context);
    }

    @Override
    protected final boolean isFullWidth() {
        return true;
    }
}
