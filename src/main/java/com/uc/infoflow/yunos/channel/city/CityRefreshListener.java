/*
 * Reacts to a load result. A successful load makes the controller notify that all its data
 * changed, while a failure only shows a toast built from a string resource, with no retry.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.feed.article.LoadListener;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;

final class CityRefreshListener implements LoadListener {
    final InfoFlowController task;

    CityRefreshListener(InfoFlowController infoFlowController) {
        this.task = infoFlowController;
    }

    @Override
    public final void onLoaded() {
        this.task.notifyAllDataChanged();
    }

    @Override
    public final void onFailed() {
        ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.infoflow_constellation_refresh_fail), 0);
    }
}
