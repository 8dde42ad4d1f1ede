/*
 * Handles the result of removing a favorite from the video comment panel. It is the counterpart of
 * FavoriteAddCallback, but it stays silent toward the user on success.
 */
package com.uc.infoflow.yunos.business.media.videocomment;

import com.uc.framework.MessageIds;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.stat.StatManager;
import com.uc.infoflow.yunos.business.favorite.api.ResultCallback;

final class FavoriteDeleteCallback implements ResultCallback {
    final VideoCommentPanel owner;

    FavoriteDeleteCallback(VideoCommentPanel videoCommentPanel) {
        this.owner = videoCommentPanel;
    }

    /**
     * Success records stat "1" and broadcasts MSG_FAVORITE_CHANGED, with no toast. Only failure
     * shows a toast. result is ignored.
     */
    @Override
    public final void onResult(boolean success, Object result) {
        if (success) {
            StatManager.getInstance().statFavorite("1");
            // This is the same empty message a successful add sends, so it does not tell listeners
            // whether a favorite was added or removed.
            this.owner.dispatcher.sendEmptyMessage(MessageIds.MSG_FAVORITE_CHANGED, 0);
            return;
        }
        ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.favorite_delete_tips_fail), 0);
    }
}
