/*
 * Animator listener that, once an animation ends, flags one channel with the refresh state in the
 * article manager and then runs the owning ChannelEventHandler's refresh task.
 */
package com.uc.infoflow.yunos.channel.city;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.feed.article.ArticleManager;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

final class AnimationEndListener extends AnimatorListenerAdapter {
    final ChannelEventHandler owner;
    private final long channelId;

    AnimationEndListener(ChannelEventHandler channelEventHandler, long channelId) {
        this.owner = channelEventHandler;
        this.channelId = channelId;
    }

    public final void onAnimationEnd(Animator animator) {
        // The mark is applied first, and the owner's task then runs right away on the thread that
        // delivered the end callback.
        ArticleManager.getInstance().markChannel(this.channelId, ChannelTypes.STATE_REFRESH);
        this.owner.mRefreshTask.run();
    }
}
