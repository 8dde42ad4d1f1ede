/*
 * Handles the result of adding a favorite from the video comment panel. It reports the outcome to
 * the user and, on success, notifies the rest of the app through the panel's dispatcher.
 */
package com.uc.infoflow.yunos.business.media.videocomment;

import com.uc.framework.MessageIds;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.stat.StatManager;
import com.uc.infoflow.yunos.business.favorite.api.ResultCallback;

final class FavoriteAddCallback implements ResultCallback {
    final VideoCommentPanel owner;

    FavoriteAddCallback(VideoCommentPanel videoCommentPanel) {
        this.owner = videoCommentPanel;
    }

    /**
     * Success shows a toast, records stat "0" and broadcasts MSG_FAVORITE_CHANGED. Failure shows
     * only the failure toast. result is ignored.
     */
    @Override
    public final void onResult(boolean success, Object result) {
        if (success) {
            ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.favorite_add_tips), 0);
            StatManager.getInstance().statFavorite("0");
            this.owner.dispatcher.sendEmptyMessage(MessageIds.MSG_FAVORITE_CHANGED, 0);
            // Returning here means the failure toast below is shown only when success is false.
            return;
        }
        ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.favorite_add_tips_fail), 0);
    }
}
