/*
 * Click listener that sends event 19 with no data to the channel view's event handler, if the view
 * has one set.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final ChannelContainer tabView;

    TabClickListener(ChannelContainer tabView) {
        this.tabView = tabView;
    }

    public final void onClick(View v) {
        if (this.tabView.eventHandler != null) {
            this.tabView.eventHandler.handleEvent(19, null, null);
        }
    }
}
