/*
 * Sends action 249, with no bundles, to the owning VideoItemView's listener; VideoItemView posts
 * it 50 ms after a share action.
 */
package com.uc.infoflow.yunos.channel.widget.video;

final class ReportRunnable implements Runnable {
    final VideoItemView owner;

    ReportRunnable(VideoItemView videoItemView) {
        this.owner = videoItemView;
    }

    @Override
    public final void run() {
        this.owner.listener.handleAction(249, null, null);
    }
}
