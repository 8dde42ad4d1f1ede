package com.uc.infoflow.yunos.channel.widget.channel;

/**
 * Clears the "n new articles" hint of both pull headers once it has been shown a while.
 */
final class HintResetRunnable implements Runnable {
    final ChannelContainer owner;

    HintResetRunnable(ChannelContainer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.loadingListView != null) {
            owner.loadingListView.setHintText(null);
        }
        if (owner.retryListView != null) {
            owner.retryListView.setHintText(null);
        }
    }
}
