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
        // to host.channelId.
        ArticleItem piNeedPlay = null;
        if (host.article instanceof ArticleItem) {
            piNeedPlay = (ArticleItem) host.article;
        }

        VideoPlayerManager.getInstance().currentArticle = host.article;
        EventBundle eventBundle = EventBundle.obtain();
        eventBundle.put(EventKeys.KEY_SOURCE_ID, sourceId);
        eventBundle.put(EventKeys.KEY_SOURCE_TYPE, sourceType);
        eventBundle.put(EventKeys.KEY_VIDEO_WIDGET, host.videoWidget);
        eventBundle.put(EventKeys.KEY_ARTICLE, host.article);
        // host.article must be non-null here, because a null article passes the instanceof check
        // above and then throws.
        eventBundle.put(EventKeys.KEY_ARTICLE_ID, host.article.getArticleId());
        eventBundle.put(EventKeys.KEY_PLAY_MODE, 1);
        if (piNeedPlay != null) {
            eventBundle.put(EventKeys.KEY_CHANNEL_ID, piNeedPlay.getChannelId());
        } else {
            eventBundle.put(EventKeys.KEY_CHANNEL_ID, host.channelId);
        }
        eventBundle.put(EventKeys.KEY_START_POSITION, 0);

        EventBundle tmp = EventBundle.obtain();
        host.handleAction(103, eventBundle, tmp);
        // The bundle is recycled as soon as handleAction returns, so the handler must not keep it
        // after the call.
        eventBundle.recycle();
        // handleAction must put a Boolean under KEY_HANDLED into tmp, or unboxing null throws.
        // When it is not handled, progress and buffer listeners are registered and the playing
        // channel is recorded. When it is handled, the widget starts playing itself.
        // host.playerListener must implement both listener types, or the casts throw.
        if (!(Boolean) tmp.get(EventKeys.KEY_HANDLED)) {
            PlayerState.getInstance().addListener((ProgressListener) host.playerListener);
            PlayerState.getInstance().addListener((BufferPercentListener) host.playerListener);
            VideoPlayerManager.getInstance().playingChannelId = host.channelId;
        } else {
            host.videoWidget.startPlay();
        }
        tmp.recycle();
    }

}
