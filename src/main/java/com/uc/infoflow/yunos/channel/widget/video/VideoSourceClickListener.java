/*
 * Play handler installed by VideoItemView.bindVideo. It records the owner's article as the player
 * manager's current article. It then sends action 103 through the owner's handleAction. The bundle
 * holds the url and title captured at bind time, plus the card view, article, item id and play
 * info read at click time. The bundle is recycled after the call.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.view.View;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;

final class VideoSourceClickListener implements View.OnClickListener {
    final String title;
    final String url;
    final VideoItemView owner;

    VideoSourceClickListener(VideoItemView paramString1, String paramString2, String paramString3) {
        this.owner = paramString1;
        this.url = paramString2;
        this.title = paramString3;
    }

    @Override
    public final void onClick(View paramView) {
        VideoPlayerManager.getInstance().currentArticle = this.owner.videoInfo;
        EventBundle bundle = EventBundle.obtain();
        bundle.put(EventKeys.URL, this.url);
        bundle.put(EventKeys.TITLE, this.title);
        bundle.put(EventKeys.CARD_VIEW, this.owner.videoCard);
        bundle.put(EventKeys.ARTICLE, this.owner.videoInfo);
        bundle.put(EventKeys.ITEM_ID, this.owner.videoInfo.itemId);
        bundle.put(EventKeys.PLAY_INFO, this.owner.videoInfo.getPlayInfo());
        bundle.put(EventKeys.ENTRY_TYPE, 1);
        this.owner.handleAction(103, bundle, null);
        bundle.recycle();
    }
}
