/*
 * Feed card for a video article, built from a VideoCardView with a VideoEndGuideView laid over its
 * cover. bindData checks the article, sizes a 16:9 cover to the screen width, and fresh click
 * listeners are created and attached on every bind. It then compares the article with what
 * VideoPlayerManager is playing: it keeps or takes over the player, or passes action 104 up. The
 * card registers its video view with ControllerHolder and listens for account changes. After a
 * login it replays a favourite click that was waiting for one.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.favorite.data.ChannelEventRegistry;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.style.ImageCache;
import com.uc.infoflow.yunos.channel.widget.article.PagedCardView;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.data.model.image.ImageInfo;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

public final class VideoCardView2 extends PagedCardView
{
  public VideoCardView videoView;
  VideoEndGuideView guideView;
  public ArticleItem cardData;
  /**
   * Set by PlayButtonClickListener when a favourite click needed a login; read by onEvent(Event)
   * to replay that click.
   */
  boolean mWaitingLogin = false;
  static long sLastBindTime;
  public boolean mFinished;

  public VideoCardView2(Context context)
  {
    super(context);
    setDividerLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    onThemeChange();
    // Registration happens once per card, in the constructor, so each instance receives account
    // state changes for its lifetime.
    EventCenter.getInstance().register(this, EventIds.ACCOUNT_STATE_CHANGED);
    this.mFinished = false;
  }

  @Override
  public final void onThemeChange()
  {
    super.onThemeChange();
    setDividerColor(ThemeManager.getInstance().currentTheme.getColor("infoflow_list_video_divider_color"));
    setBackgroundColor(Color.TRANSPARENT);
    // Returns early while the video view has not been created, so only the divider and background
    // are themed then.
    if (this.videoView == null)
      return;
    this.videoView.refreshTheme();
  }

  @Override
  public final boolean onEvent(int eventId, EventBundle params, EventBundle result)
  {
    boolean handled;
    switch (eventId)
    {
    case 3:
      if (this.videoView != null)
      {
        int state = -1;
        // The list state may arrive as an Integer or a Byte; any other type leaves -1, which
        // matches no branch.
        if (params.get(EventKeys.KEY_LIST_STATE) instanceof Integer)
          state = (Integer)params.get(EventKeys.KEY_LIST_STATE);
        else if (params.get(EventKeys.KEY_LIST_STATE) instanceof Byte)
          state = ((Byte)params.get(EventKeys.KEY_LIST_STATE)).byteValue();
        if (state == 3)
        {
          // Layer type 2 is View.LAYER_TYPE_HARDWARE and 0 is LAYER_TYPE_NONE.
          this.videoView.setLayerType(2, null);
        }
        else if (state == 4)
        {
          this.videoView.setLayerType(0, null);
        }
        else if (state == 0)
        {
          this.videoView.setLayerType(2, null);
          VideoCardView view = this.videoView;
          // State 0 also refreshes the collected flag from the favourite registry, using the same
          // resetVideoFlags key as PlayButtonClickListener.
          view.setCollected(ChannelEventRegistry.isFavorite(ChannelDrawables.resetVideoFlags(view.videoId)));
        }
        else if (state == 1)
        {
          this.videoView.setLayerType(0, null);
          this.mFinished = false;
        }
      }
      handled = true;
      break;
    default:
      handled = false;
      break;
    }
    // super.onEvent is evaluated first, so it runs for every event whatever this switch decided.
    return super.onEvent(eventId, params, result) || handled;
  }

  /** Comments open over the card: it no longer waits to turn auto play back on. */
  static void pauseAutoPlay(VideoCardView2 card)
  {
    card.pendingAutoPlay = false;
  }

  @Override
  public final int getItemHeight()
  {
    // The reported height is the content layer's bottom edge within the video view, not this
    // card's measured height.
    return this.videoView.contentLayer.getBottom();
  }

  @Override
  public final void onCreateContent(Context context)
  {
    this.videoView = new VideoCardView(context, this, 0);
    addView(this.videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.guideView = new VideoEndGuideView(context, this);
    // The guide view becomes the video view's card listener and is added inside the cover
    // container, so it overlays the cover.
    this.videoView.cardListener = this.guideView;
    this.videoView.coverContainer.addView(this.guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.useDefaultLayout = false;
  }

  @Override
  public final void bindData(int position, ArticleBase data)
  {
    // Wrong or missing data throws instead of leaving the card half bound; the message carries the
    // data type for diagnosis.
    if ((this.videoView == null) || (data == null) || (!(data instanceof ArticleItem)) || (data.getDataType() != ChannelTypes.VIDEO))
      throw new RuntimeException("Invalid card data or video widget is null. DataType:" + (data == null ? "null" : String.valueOf(data.getDataType())) + " CardType:" + ChannelTypes.VIDEO);
    this.mFinished = false;
    if (this.videoView != null)
      this.videoView.reset();
    // The first card in the list gets no divider.
    this.videoView.setDividerVisible(position != 0);
    ArticleItem item = (ArticleItem)data;
    int imageWidth = DeviceUtil.getScreenWidth();
    // 16:9 cover
    int imageHeight = (int)(imageWidth * 0.5625F);
    this.videoView.bindData(item, imageWidth, imageHeight, position, false);
    if (item.getVideoInfo().showCommentEntry)
    {
      VideoCardView view = this.videoView;
      if (data instanceof ArticleItem)
      {
        view.commentEntry.setVisibility(View.VISIBLE);
        String iconUrl = ((ArticleItem)data).getVideoInfo().commentIconUrl;
        String commentText = ((ArticleItem)data).getVideoInfo().commentText;
        // Icon is loaded through the view's image loader with 60 dp converted to pixels; this
        // block only makes the entry visible, never hides it.
        view.imageLoader.display(iconUrl, view.commentIcon, ResourceUtil.dpToPxI(60.0F));
        view.commentCountView.setText(commentText);
      }
    }
    ImageInfo cover = ArticleItem.getCoverImage(item.getVideoInfo());
    String coverUrl = ImageCache.buildThumbnailUrl(cover == null ? "" : cover.url, imageWidth, imageHeight);
    String articleId = item.getArticleId();
    String title = item.getArticleInfo().title;
    this.videoView.setPlayClickListener(new VideoClickListener(this, articleId, title));
    String url = item.getUrl();
    String shareTitle = item.getArticleInfo().title;
    int dataType = item.getDataType();
    this.videoView.setShareClickListener(new ShareClickListener2(this, shareTitle, url, coverUrl, dataType));
    // Despite its name, this listener toggles the favourite; the same comment listener serves the
    // toolbar button and the guide view's comment row.
    PlayButtonClickListener favoriteListener = new PlayButtonClickListener(this);
    this.videoView.favoriteButton.setOnClickListener(favoriteListener);
    CommentClickListener commentListener = new CommentClickListener(this);
    this.videoView.commentButton.setOnClickListener(commentListener);
    this.guideView.videoId = item.getItemId();
    this.guideView.commentRow.setOnClickListener(commentListener);
    // One string is chosen when the article already has comments, the other when its count is zero
    // or less.
    if (item.getVideoInfo().commentCount > 0)
      this.guideView.commentLabel.setText(ResourceUtil.getString(R.string.video_guide_comment_shenping));
    else
      this.guideView.commentLabel.setText(ResourceUtil.getString(R.string.video_guide_comment_shafa));
    this.cardData = ((ArticleItem)data);
    String newItemId = ((ArticleItem)data).getItemId();
    String playingItemId = VideoPlayerManager.getInstance().articleId;
    // Player reconciliation needs both ids; if either is empty, a card whose view reports playing
    // passes action 104 up instead.
    if ((!StringUtils.isEmpty(playingItemId)) && (!TextUtils.isEmpty(newItemId)))
    {
      boolean hideTitle = VideoPlayerManager.getInstance().getPlayerStyle() == 1;
      if (playingItemId.equals(newItemId))
      {
        // this card shows the video that is currently playing
        if (this.videoView.isPlaying())
        {
          // Whether the card's view was already playing or the player view had to be moved into
          // it, the pending auto-play task is cancelled and, with player style 1, the title is
          // hidden.
          TaskScheduler.cancel(AutoPlayVisibilityView.sAutoPlayTask);
          if (hideTitle)
            this.videoView.hideTitle();
        }
        else
        {
          VideoPlayerManager.getInstance().replacePlayerView(this.videoView);
          TaskScheduler.cancel(AutoPlayVisibilityView.sAutoPlayTask);
          if (hideTitle)
            this.videoView.hideTitle();
        }
      }
      else if (this.videoView.isPlaying())
      {
        // The card was reused for another article while its view reports playing; action 104 falls
        // through to the superclass handler.
        handleAction(104, null, null);
      }
    }
    else if (this.videoView.isPlaying())
    {
      handleAction(104, null, null);
    }
    String boundItemId = ((ArticleItem)data).getItemId();
    long boundChannelId = data.getChannelId();
    this.videoId = boundItemId;
    this.channelId = boundChannelId;
    // The item id also becomes the view tag, and the stat flag and list position are reset for the
    // new article.
    setTag(this.videoId);
    this.statReported = false;
    this.selectedIndex = position;
    // removeCurrentItem runs before the video view is added to ControllerHolder under the new
    // channel id.
    removeCurrentItem();
    ControllerHolder.getInstance().addItem(this.channelId, getCurrentItem());
  }

  @Override
  public final VideoCardView getVideoView()
  {
    return this.videoView;
  }

  @Override
  public final SlideItemView getCurrentItem()
  {
    return this.videoView;
  }

  @Override
  protected final void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Playback is passed to action 104 only when the player is neither in its landscape view nor
    // in the immerse mode ControllerHolder reports.
    if ((this.videoView.isPlaying()) && (!VideoPlayerManager.getInstance().isLandscapeView()) && (!ControllerHolder.getInstance().isImmerseActive()))
      handleAction(104, null, null);
    this.mFinished = false;
    removeCurrentItem();
  }

  @Override
  public final void unbind()
  {
    if ((getVideoView() != null) && (getVideoView().isPlaying()))
    {
      TaskScheduler.cancel(AutoPlayVisibilityView.sAutoPlayTask);
      // Cancelling before posting leaves a single pending auto-play task, run 200 ms later, when a
      // playing card is unbound.
      TaskScheduler.postDelayed(2, AutoPlayVisibilityView.sAutoPlayTask, 200L);
    }
    this.statReported = false;
    removeCurrentItem();
  }

  @Override
  public final int getCardType()
  {
    return ChannelTypes.VIDEO;
  }

  @Override
  public final void onEvent(Event event)
  {
    super.onEvent(event);
    if (event.id != EventIds.ACCOUNT_STATE_CHANGED)
      return;
    Bundle bundle = (Bundle)event.data;
    // Events without a bundle are ignored.
    if (bundle == null)
      return;
    int status = bundle.getInt("status");
    // repeat the favorite click that was waiting for the login
    if ((this.mWaitingLogin) && ((status == 101) || (status == 105)))
      this.videoView.favoriteButton.performClick();
  }

  @Override
  public final void onRtlPropertiesChanged(int layoutDirection)
  {
    super.onRtlPropertiesChanged(layoutDirection);
  }

  @Override
  public final boolean handleAction(int actionId, EventBundle params, EventBundle result)
  {
    switch (actionId)
    {
    case 351:
      // Action 351 triggers the play button as if tapped; 353 sets its visibility from the
      // KEY_VISIBLE entry and is ignored without params.
      this.videoView.performPlayClick();
      return true;
    case 353:
      if (params != null)
        this.videoView.setPlayButtonVisible((Boolean)params.get(EventKeys.KEY_VISIBLE));
      return true;
    default:
      return super.handleAction(actionId, params, result);
    }
  }
}
