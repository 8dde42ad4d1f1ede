package com.uc.infoflow.yunos.channel.widget.video;

import android.view.View;

import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.BufferPercentListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.PlayerState;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.ProgressListener;

/***
 * 播放点击事件的监听类 
 */

final class PlayClickListener implements View.OnClickListener {
    /***
     * 包含PlayClickListener的主体类SubscribeListView
     */
    final SubscribeListView host;
    
    /***
     * 数据来源
     */
    final String sourceId;
    
    /***
     * 数据类型
     */
    final String sourceType;
    
    /**
     * 
     * @param listView 点击播放的来源列表
     * @param sourceId 数据来源
     * @param sourceType 数据类型
     */
    PlayClickListener(SubscribeListView listView, String sourceId,
            String sourceType) {
        host = listView;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    @Override
    public final void onClick(View v) {
        // Stays null when host.article is not an ArticleItem, and then the channel id falls back
        // to the channel of host.article.
        ArticleItem piNeedPlay = null;
        if (host.article instanceof ArticleItem) {
            piNeedPlay = (ArticleItem) host.article;
        }

        VideoPlayerManager.getInstance().currentArticle = host.article;
        EventBundle eventBundle = EventBundle.obtain();
        eventBundle.put(EventKeys.URL, sourceId);
        eventBundle.put(EventKeys.TITLE, sourceType);
        eventBundle.put(EventKeys.PLAYER_VIEW_CALLBACK, host.videoCard);
        eventBundle.put(EventKeys.ARTICLE, host.article);
        // host.article must be non-null here, because a null article passes the instanceof check
        // above and then throws.
        eventBundle.put(EventKeys.VIDEO_ID, host.article.getId());
        eventBundle.put(EventKeys.KEY_PLAY_MODE, 1);
        if (piNeedPlay != null) {
            eventBundle.put(EventKeys.CHANNEL_ID, piNeedPlay.getChannelId());
        } else {
            eventBundle.put(EventKeys.CHANNEL_ID, host.article.getChannelId());
        }
        eventBundle.put(EventKeys.KEY_START_POSITION, 0);

        EventBundle tmp = EventBundle.obtain();
        host.handleAction(103, eventBundle, tmp);
        // The bundle is recycled as soon as handleAction returns, so the handler must not keep it
        // after the call.
        eventBundle.recycle();
        // handleAction must put a Boolean under SKIPPED into tmp, or unboxing null throws.
        // When the request was not skipped, progress and buffer listeners are registered and the
        // playing channel is recorded. When it was skipped, the player is asked to play.
        // host.guideView implements both listener types.
        if (!(Boolean) tmp.get(EventKeys.SKIPPED)) {
            PlayerState.getInstance().addProgressListener((ProgressListener) host.guideView);
            PlayerState.getInstance().addBufferListener((BufferPercentListener) host.guideView);
            VideoPlayerManager.getInstance().channelId = host.article.getChannelId();
        } else {
            VideoPlayerManager.getInstance().requestPlay();
        }
        tmp.recycle();
    }

}
