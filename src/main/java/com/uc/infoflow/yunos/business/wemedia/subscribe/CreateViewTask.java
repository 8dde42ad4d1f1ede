/*
 * Builds a ChannelPanel bound to a fresh data source from the window's list model and lays it out
 * at screen size. It then posts an AttachViewTask, which installs the panel unless the window
 * already has one.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.base.util.assistant.ResultRunnable;
import com.uc.base.util.assistant.TaskScheduler;

public final class CreateViewTask extends ResultRunnable {
    final SubscribeWindow owner;

    public CreateViewTask(SubscribeWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ChannelPanel view = new ChannelPanel(owner.mContext, owner);
        view.channels = owner.dataManager.createDataSource();
        SubscribeWindow.measureAndLayout(view);
        TaskScheduler.post(2, new AttachViewTask(owner, view));
    }
}
