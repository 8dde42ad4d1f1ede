/*
 * Frame that takes over a card's download button and shows it at full width and its natural
 * height.
 */
package com.uc.infoflow.yunos.channel.widget.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.infoflow.yunos.channel.widget.card.BaseCardWidget;

/** Holds a card's download button, moved here from wherever it was. */
public final class CardHolderView extends FrameLayout {
    final BaseCardWidget card;

    public CardHolderView(Context context, BaseCardWidget card) {
        super(context);
        this.card = card;
        View button = card.getDownloadButton();
        // A view may have only one parent, so the button is detached from its current one first;
        // otherwise addView would throw.
        if (button.getParent() != null) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
        addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }
}
