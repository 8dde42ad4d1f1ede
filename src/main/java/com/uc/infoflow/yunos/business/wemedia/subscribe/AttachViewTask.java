/*
 * Hands a prebuilt ChannelPanel to the owner window as subscribeView, but only if that field is
 * still null, so an existing panel is kept.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.base.util.assistant.ResultRunnable;

final class AttachViewTask extends ResultRunnable {
    final SubscribeWindow owner;
    final ChannelPanel view;

    AttachViewTask(SubscribeWindow owner, ChannelPanel view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        if (owner.subscribeView == null) {
            owner.subscribeView = view;
        }
    }
}
