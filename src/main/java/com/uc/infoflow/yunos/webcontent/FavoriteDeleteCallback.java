/*
 * Handles the result of removing a favorite. On success it clears the current window's favorite
 * flag, sends FAVORITE_CHANGED and counts the removal under stat code "1"; on failure it shows a
 * toast.
 */
package com.uc.infoflow.yunos.webcontent;

import android.os.Bundle;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.MessageIds;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.stat.StatManager;
import com.uc.infoflow.yunos.business.favorite.api.ResultCallback;

final class FavoriteDeleteCallback implements ResultCallback {
    final InfoFlowWebViewController controller;

    FavoriteDeleteCallback(InfoFlowWebViewController controller) {
        this.controller = controller;
    }

    public final void onResult(boolean success, Object obj) {
        if (success) {
            // The window flag is updated only when a current window exists. Success shows no toast.
            if (controller.currentWindow != null) {
                controller.currentWindow.setFavorite(false);
            }
            controller.dispatcher.sendEmptyMessageDelayed(MessageIds.FAVORITE_CHANGED, 0L);
            Bundle bundle = new Bundle();
            bundle.putString("fav_type", "article");
            // The add callback counts under "0" and this one under "1".
            StatManager.getInstance().statFavorite("1");
        } else {
            ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.favorite_delete_tips_fail), 0);
        }
    }
}
