package com.uc.infoflow.yunos.channel.widget.interest;

import android.content.Context;
import android.widget.TextView;

/** The card's confirm button; its colours and background follow its selected state. */
final class ConfirmButton extends TextView {
    final InterestSelectionCard card;

    ConfirmButton(InterestSelectionCard card, Context context) {
        super(context);
        this.card = card;
    }
}
