/*
 * Handles a click on a video card's comment control. A one-second debounce uses the static
 * timestamp shared through VideoCardView2. After it passes, the handler pauses autoplay and packs
 * the player view, its playing state, the article, its url, title and item id, and the selected
 * index into a pooled EventBundle. It sends that bundle to the card as action 138, then reports a
 * statistic whose kind depends on the clicked view's id.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.view.View;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

final class CommentClickListener implements View.OnClickListener {
    final VideoCardView2 owner;

    CommentClickListener(VideoCardView2 videoCardView) {
        this.owner = videoCardView;
    }

    @Override
    public final void onClick(View paramView) {
        long millis = System.currentTimeMillis();
        // Ignore repeated clicks within one second
        if (millis - VideoCardView2.sLastBindTime < 1000) {
            return;
        }
        VideoCardView2.pauseAutoPlay(owner);
        // The timestamp is updated only after the check passes, so a dropped click does not extend
        // the window; for example, with clicks at 0 ms, 900 ms and 1000 ms, the second is dropped
        // and the third is accepted.
        VideoCardView2.sLastBindTime = millis;
        GuideSettings.guideEnabled = (owner.mFrom == 2);
        EventBundle params = EventBundle.obtain();
        params.put(EventKeys.TARGET, owner.videoView);
        params.put(EventKeys.IS_PLAYING, owner.videoView.isPlaying());
        params.put(EventKeys.ARTICLE_URL, ((ArticleItem) owner.cardData).getUrl());
        params.put(EventKeys.ARTICLE, owner.cardData);
        params.put(EventKeys.ITEM_ID, owner.cardData.getItemId());
        params.put(EventKeys.ENTRY_TYPE, 2);
        params.put(EventKeys.URL, ((ArticleItem) owner.cardData).getUrl());
        params.put(EventKeys.TITLE, ((ArticleItem) owner.cardData).getDetail().title);
        params.put(EventKeys.CARD_INDEX, owner.selectedIndex);
        owner.handleAction(138, params, null);
        // The bundle is recycled right after the handleAction call returns, so it is only valid
        // during that call.
        params.recycle();
        // A clicked view with id 1000 is reported as a player-end operation for the player
        // manager's current channel; any other id is reported as a card function with the card's
        // video id and last position.
        if (paramView.getId() == 1000) {
            HomeStatReporter.getInstance();
            HomeStatReporter.reportPlayerEndOp(VideoPlayerManager.getInstance().channelId, "comment");
        } else {
            HomeStatReporter.getInstance();
            HomeStatReporter.reportCardFunction("comment", owner.videoId, owner.lastPosition);
        }
        owner.guideView.videoId = "";
    }
}
