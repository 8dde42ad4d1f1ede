/*
 * Delete icon used by SpecialHeadCard; it keeps the owning card and overrides getIconPadding to
 * return zero in place of the base class value.
 */
package com.uc.infoflow.yunos.channel.widget.special;

import android.content.Context;

import com.uc.infoflow.yunos.channel.widget.card.DeleteImageButton;
import com.uc.infoflow.yunos.channel.widget.card.ViewCallback;

final class DeleteButton extends DeleteImageButton {
    final SpecialHeadCard owner;

    DeleteButton(SpecialHeadCard owner, Context context, ViewCallback viewCallback) {
        super(context, viewCallback);
        this.owner = owner;
    }

    @Override
    protected final int getIconPadding() {
        return 0;
    }
}
