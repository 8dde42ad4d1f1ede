/*
 * Receives the result of adding the card's video to favorites. On success it plays the favorite
 * button's clip animation, marks the player view as collected and sends action 121 through the
 * card. On failure it only shows a failure toast.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.favorite.api.ResultCallback;

final class FavoriteAddCallback implements ResultCallback {
    final PlayButtonClickListener holder;

    FavoriteAddCallback(PlayButtonClickListener holder){
        this.holder = holder;
    }
    @Override
    public final void onResult(boolean succeed, Object result) {
        if (succeed) {
            holder.videoCard.videoView.favoriteButton.clipHelper.playAnimation();
            holder.videoCard.videoView.setCollected(true);
            holder.videoCard.handleAction(121, null, null);
            return;
        }
        ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.favorite_add_tips_fail), 0);
    }
}
