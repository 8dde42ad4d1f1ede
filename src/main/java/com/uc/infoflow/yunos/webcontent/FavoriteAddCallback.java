/*
 * Handles the result of adding an article to favorites. On success it shows a toast, marks the
 * current window as a favorite, counts the add under stat code "0" and sends FAVORITE_CHANGED; on
 * failure it only shows a toast.
 */
package com.uc.infoflow.yunos.webcontent;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.MessageIds;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.stat.StatManager;
import com.uc.infoflow.yunos.business.favorite.api.ResultCallback;

final class FavoriteAddCallback implements ResultCallback {
    final InfoFlowWebViewController controller;

    FavoriteAddCallback(InfoFlowWebViewController controller) {
        this.controller = controller;
    }

    public final void onResult(boolean success, Object obj) {
        if (success) {
            ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.favorite_add_tips), 0);
            if (controller.currentWindow != null) {
                controller.currentWindow.setFavorite(true);
            }
            StatManager.getInstance().statFavorite("0");
            // With zero delay the message still goes through the dispatcher's queue, so listeners
            // run after this callback returns.
            controller.dispatcher.sendEmptyMessageDelayed(MessageIds.FAVORITE_CHANGED, 0L);
        } else {
            ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.favorite_add_tips_fail), 0);
        }
    }
}
