/*
 * A BaseCard whose only change is answering false to isFullWidth; FullWidthCard does the same with
 * true.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;

import com.uc.infoflow.yunos.channel.widget.download.BaseCard;

public final class CompactCard extends BaseCard {
    public CompactCard(Context context) {
        super(context);
    }

    @Override
    protected final boolean isFullWidth() {
        return false;
    }
}
