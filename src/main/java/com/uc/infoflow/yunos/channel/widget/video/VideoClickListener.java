/*
 * Play button handler created per bind with the article id and title captured at that time. On
 * click it marks the card's article as VideoPlayerManager's current article. It packs the playback
 * details into a pooled EventBundle and sends it as action 103 through the card's handleAction.
 * The guide view is added as a buffer listener unless immerse mode is enabled. Finally it recycles
 * the bundle and points the guide view at the card's current video id.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.view.View;

import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.PlayerState;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

final class VideoClickListener
  implements View.OnClickListener
{
  final VideoCardView2 videoCard;
  final String cardId;
  final String cardTitle;

  VideoClickListener(VideoCardView2 videoCard, String cardId, String cardTitle)
  {
    this.videoCard = videoCard;
    this.cardId = cardId;
    this.cardTitle = cardTitle;
  }

  @Override
  public final void onClick(View view)
  {
    VideoPlayerManager.getInstance().currentArticle = this.videoCard.cardData;
    EventBundle bundle = EventBundle.obtain();
    bundle.put(EventKeys.VIDEO_ID, this.cardId);
    bundle.put(EventKeys.TITLE, this.cardTitle);
    bundle.put(EventKeys.PLAYER_VIEW_CALLBACK, this.videoCard.videoView);
    bundle.put(EventKeys.KEY_ITEM_ID, this.videoCard.videoId);
    // Source type 0 for articles with a positive channel id, 6 otherwise.
    bundle.put(EventKeys.KEY_SOURCE_TYPE, this.videoCard.cardData.getChannelId() > 0L ? 0 : 6);
    bundle.put(EventKeys.ARTICLE, this.videoCard.cardData);
    bundle.put(EventKeys.POSITION, this.videoCard.selectedIndex);
    bundle.put(EventKeys.CHANNEL_ID, this.videoCard.channelId);
    bundle.put(EventKeys.KEY_FROM_CARD, true);
    this.videoCard.handleAction(103, bundle, null);
    ControllerHolder.getInstance();
    if (!VideoImmerseHandler.isImmerseEnabled())
      PlayerState.getInstance().addBufferListener(this.videoCard.guideView);
    // Recycled only after handleAction has returned and the buffer listener has been added.
    bundle.recycle();
    this.videoCard.guideView.videoId = this.videoCard.videoId;
  }
}
