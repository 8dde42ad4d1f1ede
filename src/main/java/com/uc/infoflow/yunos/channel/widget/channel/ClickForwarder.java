/*
 * Click listener that ignores the clicked view and sends action 331, with no data or result
 * bundle, to the owner's eventHandler.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.view.View;

final class ClickForwarder implements View.OnClickListener {
    ClickForwarder(ChannelContainer channelContainer) {
        owner = channelContainer;
    }

    private final ChannelContainer owner;

    @Override
    public void onClick(View paramView) {
        owner.eventHandler.handleAction(331, null, null);
    }
}
