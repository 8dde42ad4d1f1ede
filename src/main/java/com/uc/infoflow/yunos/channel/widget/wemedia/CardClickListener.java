/*
 * Passes a click on to its card's onDeleteClick with the clicked view unchanged; this is the last
 * step of the status bar's delete path.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.view.View;

final class CardClickListener implements View.OnClickListener {
    final WemediaCard card;

    CardClickListener(WemediaCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        this.card.onDeleteClick(view);
    }
}
