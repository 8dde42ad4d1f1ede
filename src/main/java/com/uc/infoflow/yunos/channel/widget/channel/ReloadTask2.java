/*
 * A SafeRunnable that, when run, asks the channel view to report that the channel was shown.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import com.uc.lib.infoflow.core.task.SafeRunnable;

final class ReloadTask2 extends SafeRunnable {
    final ChannelContainer tabView;

    ReloadTask2(ChannelContainer tabView) {
        this.tabView = tabView;
    }

    public final void run() {
        this.tabView.reportChannelShown();
    }
}
