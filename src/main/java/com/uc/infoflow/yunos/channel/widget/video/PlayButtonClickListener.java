/*
 * Click handler for the card's favourite button that toggles whether the bound video is a
 * favourite. A logged-out user gets a pause, a login prompt and the card's mWaitingLogin flag;
 * VideoCardView2 then replays the click after a successful login. When logged in, the video view's
 * collected flag decides between deleting the favourite by its video id and adding a new
 * FavoriteData record built from the article. Both registry calls get a callback holding this
 * listener.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.view.View;

import com.uc.base.util.text.StringUtils;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.base.stat.LoginStatHolder;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.infoflow.yunos.business.favorite.data.ChannelEventRegistry;
import com.uc.infoflow.yunos.business.favorite.data.FavoriteData;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.data.model.image.ImageInfo;

final class PlayButtonClickListener
  implements View.OnClickListener
{
  final VideoCardView2 videoCard;

  PlayButtonClickListener(VideoCardView2 videoCard)
  {
    this.videoCard = videoCard;
  }

  @Override
  public final void onClick(View view)
  {
    // Without a bound article the click does nothing, not even the login prompt.
    if (this.videoCard.cardData == null)
      return;
    if (!AccountManager2.getInstance().isLoggedIn())
    {
      // ask for a login first; the click is repeated once it succeeds
      VideoPlayerManager.getInstance().requestPause();
      HomeStatReporter.getInstance();
      HomeStatReporter.reportLoginAppear(1);
      LoginStatHolder.getLoginStat().mFrom = 1;
      MessageDispatcher.getInstance().sendMessage(MessageIds.OPEN_LOGIN_WINDOW);
      this.videoCard.mWaitingLogin = true;
      return;
    }
    ArticleItem item = (ArticleItem)this.videoCard.cardData;
    // The current state is read from the video view's collected flag, which VideoCardView2
    // refreshes from the favourite registry.
    if (this.videoCard.videoView.collected)
    {
      // The delete key is the video id after resetVideoFlags; nothing is deleted when the id is
      // empty.
      if ((item != null) && (!StringUtils.isEmpty(item.getVideoInfo().videoId)))
        ChannelEventRegistry.deleteFavorite(ChannelDrawables.resetVideoFlags(item.getVideoInfo().videoId), new FavoriteDeleteCallback(this));
    }
    else
    {
      // The article is non-null here because of the cardData check at the top.
      FavoriteData favoriteItem = FavoriteData.create(2, item.getUrl(), item.getArticleInfo().title, item.getVideoInfo().videoId, item.getVideoInfo().videoType, item.getVideoInfo().sourceName);
      favoriteItem.playTime = item.getVideoInfo().playTime;
      ImageInfo cover = ArticleItem.getCoverImage(item.getVideoInfo());
      // A video without a cover image is stored with an empty cover URL.
      favoriteItem.coverUrl = cover == null ? "" : cover.url;
      // The URL passes through resetVideoFlags, the same step applied to the video id used for
      // deletion.
      if (favoriteItem.mUrl != null)
        favoriteItem.mUrl = ChannelDrawables.resetVideoFlags(favoriteItem.mUrl);
      ChannelEventRegistry.addFavorite(favoriteItem, new FavoriteAddCallback(this));
    }
    // Cleared after a logged-in click, so a click replayed on the next account event leaves no
    // pending retry.
    this.videoCard.mWaitingLogin = false;
  }
}
