/*
 * Click handler for a humorous card's title area: each click forwards action code 110, with no
 * arguments, to the card view's listener.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import android.view.View;

final class CardClickListener implements View.OnClickListener {
    final HumorousCardView outer;

    CardClickListener(HumorousCardView cardView) {
        outer = cardView;
    }

    @Override
    public final void onClick(View v) {
        outer.listener.handleAction(110, null, null);
    }
}
