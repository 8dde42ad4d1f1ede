/*
 * Click handler that forwards one fixed action code, chosen per view when the bottom bar is built,
 * to the bar's ActionListener with null arguments.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import android.view.View;

final class BottomBarClickListener implements View.OnClickListener {

    BottomBarClickListener(HumorousBottomBar bottomBar, int i) {
        this.bar = bottomBar;
        action = i;
    }

    final HumorousBottomBar bar;
    final int action;

    @Override
    public final void onClick(View view) {
        bar.listener.handleAction(action, null, null);
    }
}
