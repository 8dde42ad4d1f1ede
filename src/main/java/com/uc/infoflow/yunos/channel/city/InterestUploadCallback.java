/*
 * Handles the outcome of loading videos for the chosen interests, and in both cases closes the
 * presenter's window first. On success it cancels video preloading, disables video, and sends
 * action 25 if a listener is set. It then posts a DelayedRefreshTask carrying 100, with a delay
 * argument of 300. On failure it shows the upload-failed toast.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;

final class InterestUploadCallback implements LoadListener {
    final InterestUploadPresenter owner;

    InterestUploadCallback(InterestUploadPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public final void onLoadSuccess() {
        this.owner.close();
        VideoConfig.getInstance().cancelPreload();
        VideoConfig.getInstance().disableVideo();
        // The listener is checked here because the presenter may hold a null listener.
        if (this.owner.listener != null) {
            this.owner.listener.handleAction(25, null, null);
        }
        InterestUploadPresenter presenter = this.owner;
        long delay = 100L;
        TaskScheduler.post(2, new DelayedRefreshTask(presenter, delay), 300L);
    }

    @Override
    public final void onLoadFailure() {
        this.owner.close();
        String tip = ResourceUtil.getString(R.string.infoflow_interest_upload_fail_tip);
        ToastManager.getInstance().showToast(tip, 0);
    }
}
