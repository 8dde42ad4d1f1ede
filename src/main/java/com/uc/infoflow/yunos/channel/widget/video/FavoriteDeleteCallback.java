/*
 * Receives the result of removing a favorite. On success it clears the player view's collected
 * state and sends action 122 through the card; unlike the add path, no animation plays. On failure
 * it shows a failure toast and leaves the state unchanged.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.favorite.api.ResultCallback;

final class FavoriteDeleteCallback implements ResultCallback {
    final PlayButtonClickListener holder;

    FavoriteDeleteCallback(PlayButtonClickListener holder){
        this.holder = holder;
    }
    @Override
    public final void onResult(boolean succeed, Object result) {
        if (succeed) {
            holder.videoCard.videoView.setCollected(false);
            holder.videoCard.handleAction(122, null, null);
            return;
        }
        ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.favorite_delete_tips_fail), 0);
    }
}
