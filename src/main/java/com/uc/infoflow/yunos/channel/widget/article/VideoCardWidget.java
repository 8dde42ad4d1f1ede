/*
 * Binds a video article to a list card and keeps the overlay's play state in step with the player
 * and with list scrolling. bindData fills the overlay views and click listeners from the article.
 * Player state events (onEvent) and list commands (processCommand) move the overlay between
 * PlayState2 states, but only when boundIndex equals playingIndex. On each scroll command, the
 * card at the playable slot measures how far it moved since the last command (lastTop) and,
 * through notifyScrollTo and handleAction, asks the list to move playback to a neighbouring index.
 * createContent and createDivider must run before bindData or any visibility change, because those
 * use cardView and contentView.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.assistant.Params;
import com.uc.base.util.assistant.UCAssert;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.base.model.cache.FollowState;
import com.uc.feed.sdk.data.model.image.ImageInfo;
import com.uc.feed.model.data.content.ArticleData;
import com.uc.common.cache.CacheManager;
import com.uc.framework.EventIds;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.business.feed.items.CopyableItemData;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.BottomState;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;
import com.uc.infoflow.yunos.channel.style.ImageCache;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;

public final class VideoCardWidget extends BaseCard implements EventHandler, EventListener {
	public VideoOverlay cardView;
	CopyableItemData playInfo;
	private String title;

	// CHECKSTYLE:OFF
	boolean isVisibleFlag;
	/**
	 * List position of the bound article. It stays -1 until bindData succeeds, so isCurrentCard is
	 * false against the default playingIndex of 0.
	 */
	private int boundIndex = -1;
	/**
	 * Playable slot computed by the last scroll command. A change of slot resets lastTop, so
	 * movement is measured from a fresh baseline.
	 */
	private int lastIndex = 0;
	private String cardId = "";
	String lastCardId = "";
	/**
	 * Index the list reports as playing, set by scroll command 2 and compared with boundIndex to
	 * decide whether player states apply to this card.
	 */
	int playingIndex = 0;
	/**
	 * getTop() at the end of the last scroll command. After a slot change it is 0, so the next
	 * comparison counts the card as moved unless its top is exactly 0.
	 */
	private int lastTop = 0;

	// 停止当前播放，并发送作者信息的副本
	static void openAuthorPage(VideoCardWidget widget) {
		CopyableItemData playInfo = widget.playInfo;
		if (playInfo != null) {
			// Playback stops before the author page opens. Nothing happens when no author data was
			// bound (playInfo null).
			VideoPlayerManager.getInstance().sendStopMessage(2);
			CopyableItemData infoCopy = playInfo.copy();
			MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_OPEN_AUTHOR, 0, 0, infoCopy);
		}
	}

	public VideoCardWidget(Context context) {
		super(context);
		// 播放状态事件接收
		EventCenter.getInstance().register(this, EventIds.PLAYER_STATE_CHANGED);
	}

	/**
	 * 通知列表把播放位置从 inboundIndex 切换到 index
	 */

	private void notifyScrollTo(int inboundIndex, int index, boolean smooth) {
		// The bundle is recycled as soon as handleAction returns, so receivers of action 393 must
		// read it before returning.
		EventBundle bundle = EventBundle.obtain();
		bundle.put(EventKeys.KEY_SMOOTH_SCROLL, smooth);
		bundle.put(EventKeys.KEY_TARGET_INDEX, index);
		bundle.put(EventKeys.KEY_CURRENT_INDEX, inboundIndex);
		eventHandler.handleAction(393, bundle, null);
		bundle.recycle();
	}

	@Override
	public final void onVisibilityChanged(boolean newVisibleState, boolean fromUser) {
		super.onVisibilityChanged(newVisibleState, fromUser);
		if (newVisibleState) {
			cardView.setControlsEnabled(true);
			cardView.touchOverlay.setEnabled(true);
			// The mask fades only if it is still shown and no fade is running, so repeated visible
			// calls don't restart the animation.
			if (cardView.fadeMask.getVisibility() != View.GONE && !cardView.fadeOutAnimator.isRunning()) {
				cardView.fadeOutAnimator.start();
				cardView.setState(PlayState2.STATE_SHOW);
			}
		} else {
			if (cardView.fadeOutAnimator.isRunning()) {
				cardView.fadeOutAnimator.cancel();
			}
			cardView.touchOverlay.setEnabled(false);
			// The mask is reset to fully opaque and visible so that the next visible call starts a
			// fresh fade-out.
			cardView.fadeMask.setAlpha(1.0F);
			cardView.fadeMask.setVisibility(View.VISIBLE);
			if (cardView.customView != null) {
				// Any custom view in the player container is detached and dropped before playback
				// stops.
				cardView.playerContainer.removeView(cardView.customView);
				cardView.customView = null;
			}
			cardView.setControlsEnabled(false);
			cardView.onStop();
			cardView.setState(PlayState2.STATE_HIDE);
		}

	}

	@Override
	public final void setDividerVisible(boolean newVisibleState) {
		super.setDividerVisible(newVisibleState);
		contentView.setVisibility(newVisibleState ? VISIBLE : GONE);

	}

	@Override
	public final void onEvent(Event event) {
		super.onEvent(event);
		if (event.id == EventIds.PLAYER_STATE_CHANGED) {
			// The payload is compared by identity. Any other state leaves the overlay unchanged.
			if (event.data == BottomState.Playing) {
				showPlaying();
			} else if (event.data == BottomState.Paused) {
				showPaused();
			} else if (event.data == BottomState.Completed) {
				showCompleted();
			}
		}

	}

	private void showPlaying() {
		if (isCurrentCard()) {
			cardView.setState(PlayState2.STATE_PLAY);
		}
	}

	private void showPaused() {
		if (isCurrentCard()) {
			cardView.setState(PlayState2.STATE_PAUSE);
		}

	}

	private void showCompleted() {
		if (isCurrentCard()) {
			cardView.setState(PlayState2.STATE_COMPLETE);
		}
	}

	/**
	 * Every play-state update from events and commands goes through this index check.
	 */
	private boolean isCurrentCard() {
		return boundIndex == playingIndex;
	}

	@Override
	public final void bindData(int boundIndex, ArticleBase article) {
		// Rejects a null overlay (createContent not run) or a non-ArticleItem, and leaves the
		// earlier bound state untouched.
		if (cardView == null || !(article != null && article instanceof ArticleItem)) {
			UCAssert.fail("Invalid card data or video widget is null. DataType:"
					+ (article != null ? article.getItemType() : null) + " CardType:"
					+ ChannelTypes.VIDEO_CARD);
			return;
		}
		this.boundIndex = boundIndex;
		ArticleItem articleItem = (ArticleItem) article;
		title = articleItem.getBasicInfo().title;
		cardId = articleItem.getId();

		// 设置标题
		String description = articleItem.getBasicInfo().title;
		{
			cardView.descriptionView.setText(description);
			if (TextUtils.isEmpty(description))
				cardView.descriptionView.setVisibility(GONE);
			else
				cardView.descriptionView.setVisibility(VISIBLE);
			cardView.topBar.setVisibility(GONE);
		}

		cardView.setTag(articleItem.getId());

		// 设置评论数
		{
			int nCommentCount = articleItem.getExtraInfo().commentCount;
			// Negative counts are clamped to 0. For example, 1500 shows "999+", 0 shows the
			// localized comment label and 42 shows "42".
			nCommentCount = (nCommentCount >= 0) ? nCommentCount : 0;
			cardView.mCount = nCommentCount;
			cardView.commentButton.setVisibility(VISIBLE);
			if (nCommentCount > 999) {
				cardView.commentButton.setText("999+");
			} else if (nCommentCount == 0) {
				cardView.commentButton.setText(ResourceUtil.getString(R.string.infoflow_title_bar_comment_count_text));
			} else {
				cardView.commentButton.setText(String.valueOf(nCommentCount));
			}
		}

		// 设置头部
		{
			if (articleItem.getExtraInfo().hasAuthor) {
				boolean isFavorite = false;
				String authorName = articleItem.getExtraInfo().authorName;
				String authorUrl = articleItem.getExtraInfo().authorUrl;
				String authorId = articleItem.getExtraInfo().authorId;
				{
					// follow
					isFavorite = ((ArticleData) articleItem.getExtraInfo()).followed;
					CopyableItemData authorInfo = new CopyableItemData();
					authorInfo.name = authorName;
					authorInfo.url = authorUrl;
					authorInfo.description = authorId;
					authorInfo.checked = true;
					// A cached follow status for this author name overrides the article's followed
					// flag; checked is true only when the cached status is 1.
					FollowState cacheData = CacheManager.getInstance().query(
							4, authorName);
					authorInfo.checked = (cacheData != null) ? (cacheData.status == 1) : isFavorite;
					playInfo = authorInfo;
				}
				cardView.favoriteText.setOnClickListener(new FollowClickListener(this));

				CommentClickListener commentClickListener = new CommentClickListener(this);
				cardView.avatarView.setOnClickListener(commentClickListener);
				cardView.titleView.setOnClickListener(commentClickListener);
				cardView.bindVideoInfo(playInfo);
			} else {
				cardView.topBar.setVisibility(GONE);
				// Without an author bar, the video container is pulled up to the top of the card.
				cardView.videoLayoutParams.topMargin = 0;
				cardView.videoContainer.setLayoutParams(cardView.videoLayoutParams);
			}
		}

		ImageInfo cover = ArticleItem.getThumbnail(articleItem.getExtraInfo());
		int videoWidth = DeviceUtil.getScreenWidth();
		// The 16:9 height is taken from the screen width and truncated; e.g. a width of 1080 gives
		// 607.
		int videoHeight = (int) (videoWidth * 0.5625f);
		// The width follows the parent while the height comes from the
		// screen width.
		cardView.videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		cardView.videoLayoutParams.height = videoHeight;
		cardView.videoContainer.setLayoutParams(cardView.videoLayoutParams);

		cardView.playbackBar.setImageSize(videoWidth, videoHeight);

		cardView.mEmptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight));
		{
			cardView.playbackBar.setImageUrl(cover == null ? "" : cover.url);

		}
		// 点赞
		{
			String articleId = articleItem.getId();
			String itemValue = articleItem.getExtraInfo().itemValue;
			String source = articleItem.getSource();
			cardView.loveButton.setOnClickListener(new LikeClickListener(this, articleId, itemValue, source));
		}

		// 设置分享信息
		{
			// The share image is the cover URL sized to the video box. The share link falls back
			// to the article URL when shareUrl is empty.
			String picUrl = ImageCache.buildSizedUrl(cover == null ? "" : cover.url, videoWidth, videoHeight);
			String sharelinkUrl = articleItem.getExtraInfo().shareUrl;
			if (StringUtils.isEmpty(sharelinkUrl)) {
				sharelinkUrl = articleItem.getUrl();
			}
			// If this rebound card still has the playing index and id but its overlay is not
			// playing, the player view is moved back into it.
			if (!cardView.isPlaying() && boundIndex == playingIndex && StringUtils.equals(lastCardId, cardId))
				VideoPlayerManager.getInstance().replacePlayerView(cardView);
			String title = articleItem.getBasicInfo().title;
			int nType = articleItem.getItemType();
			cardView.shareButton.setOnClickListener(new ReportClickListener(this, title, sharelinkUrl, picUrl, nType));
		}

		// 设置评论点击事件
		String orgUrl = articleItem.getUrl();
		ClickTracker listener = new ClickTracker(this, orgUrl);
		cardView.commentButton.setOnClickListener(listener);

		// 标题点击，与评论点击共用同一个点击限流
		{
			// Passing listener.throttle makes title clicks and comment clicks share one click
			// throttle.
			cardView.descriptionView.setOnClickListener(new UrlClickTracker(this, listener.throttle));

		}

		articleItem.getVideoInfo();
		cardView.playButton.setOnClickListener(new PlayClickListener(this));
	}

	@Override
	protected final void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	@Override
	public final void createContent(Context context) {
		cardView = new VideoOverlay(context, this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// The 1 px bottom margin leaves room for the 1 px divider that createDivider places at the
		// bottom.
		layoutParams.bottomMargin = 1;
		addView(cardView, layoutParams);
	}

	@Override
	public final void createDivider() {
		FrameLayout.LayoutParams lineLayoutParms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM);
		contentView = new View(getContext());
		addView(contentView, lineLayoutParms);

	}

	@Override
	public final void unbind() {
	}

	@Override
	public final void setData(ArticleBase card) {
		super.setData(card);
	}

	@Override
	public final boolean processCommand(int event, EventBundle data, EventBundle extra) {
		switch (event) {
		case 1:
			((Integer) data.get(EventKeys.KEY_POSITION)).intValue();

			break;
		// Scroll command: it records the playing index and id, then only the card at the playable
		// slot goes on to evaluate scrolling.
		case 2:
			cardView.setState(PlayState2.STATE_SHOW);
			playingIndex = EventBundle
					.getValue(data,
							EventKeys.KEY_PLAY_INDEX,
							Integer.class,
							0);
			lastCardId = EventBundle.getValue(data,
					EventKeys.KEY_PLAY_ID,
					String.class,
					"");
			int index = EventBundle.getValue(data,
					EventKeys.KEY_FIRST_VISIBLE_INDEX,
					Integer.class,
					0);

			boolean isPlayCard = false;
			// 可视区域第一个位置是0，且本卡片也在位置0，则认为是可播放卡片
			if (index == 0 && boundIndex == index) {
				// 可播放位置变化时，重置记录的顶部位置
				if (lastIndex != index) {
					lastTop = 0;
				}
				lastIndex = index;
				isPlayCard = true;

			} else { // 其他情况按相对位置 index - 1 计算
				// Otherwise the playable slot is one before the first visible index, floored at 0.
				// For example, a first visible index of 3 gives slot 2, so only the card bound to
				// 2 continues.
				int itemIndex = (index - 1) >= 0 ? (index - 1) : 0;
				// 可播放位置变化时，重置记录的顶部位置
				if (itemIndex != lastIndex) {
					lastTop = 0;
				}
				// 重置可播放位置信息
				lastIndex = itemIndex;
				isPlayCard = (boundIndex == lastIndex);

			}

			// 该卡片是可播放卡片，才进入播放逻辑
			if (isPlayCard) {
				// 根据滑动方向和可见比例，通知列表切换播放位置
				View parentView = (View) getParent();
				if (parentView != null) {
					int incomeIndex = playingIndex;
					int currentTop = getTop();

					// 未滑动
					if (lastTop == currentTop) {

						// The card has not moved. If playback is more than one item from the first
						// visible index (e.g. playing 5 with first visible 3), the list is told to
						// play boundIndex + 1. The break skips the lastTop update, which is
						// unchanged anyway.
						if (Math.abs(incomeIndex - index) > 1) {
							notifyScrollTo(incomeIndex, boundIndex + 1, true);
						}
						break;
					}

					// 向上滑动
					else if (lastTop > currentTop) {

						boolean isPlayingCard = false;
						// This is checked only once the top bar is fully above the viewport. For
						// example, with a top bar bottom of 100, a player bottom of 600 and a top
						// of -250, 150 px of player is hidden, which is at least 120, so playback
						// advances if it is not already past this card.
						if (getTop() + cardView.topBar.getBottom() < 0) {

							// 播放区域已滑出顶部至少1/5
							isPlayingCard = (Math.abs(getTop()) - cardView.topBar.getBottom()) >= (cardView.playerContainer
									.getBottom() * 1 / 5);
						}

						if (isPlayingCard && incomeIndex <= boundIndex) {
							notifyScrollTo(incomeIndex, incomeIndex + 1, true);
						} else if (lastIndex > incomeIndex) {

							// Playback is behind the slot. It moves to lastIndex if at least 2/3
							// of the player height is still showing, and otherwise to lastIndex +
							// 1.
							isPlayingCard = (getTop() + cardView.playerContainer.getBottom() + cardView.topBar
									.getBottom()) >= (cardView.playerContainer.getBottom() * 2 / 3);
							if (isPlayingCard) {

								notifyScrollTo(incomeIndex, lastIndex, true);
							} else {

								notifyScrollTo(incomeIndex, lastIndex + 1, true);
							}
						}

					} else {
						// 向下滑动，播放区域可见至少4/5

						boolean isPlayingCard = (getTop()
								+ cardView.playerContainer.getBottom()
								+ cardView.topBar.getBottom()) >= (cardView.playerContainer
								.getBottom() * 4 / 5);
						// The visible extent is compared with 4/5 of the player height; e.g. a top
						// of -200 with 600 and 100 gives 500, which is at least 480. In that case,
						// playback past this card steps back one without a smooth scroll.
						// Otherwise, playback more than one past the slot jumps to lastIndex + 1.
						if (isPlayingCard) {
							if (incomeIndex > boundIndex && incomeIndex > 0) {

								notifyScrollTo(incomeIndex, incomeIndex - 1, false);
							}

						} else if (incomeIndex > lastIndex + 1) {
							notifyScrollTo(incomeIndex, lastIndex + 1, false);
						}

					}

					// This is the baseline for the next scroll command's direction check.
					lastTop = getTop();

				}
			}
			break;
		// Commands 7 and 8 show or hide the overlay, and 9, 11 and 13 mirror the player states,
		// all only for the current card. Unknown commands return false so the caller can handle
		// them.
		case 7:
			if (isCurrentCard()) {
				cardView.setState(PlayState2.STATE_SHOW);
			}
			break;
		case 8:
			if (isCurrentCard()) {
				cardView.setState(PlayState2.STATE_HIDE);
			}
			break;
		case 9:
			showPaused();
			break;
		case 11:
			showPlaying();
			break;
		case 13:
			showCompleted();
			break;
		default:
			return false;
		}

		return true;
	}

	@Override
	public final boolean handleEvent(int event, Params args, Params extra) {
		boolean isUseEvent = false;
		switch (event) {
		case 1:
			if (extra != null) {
				// Command 1 is answered by writing true under key 3 into extra. Without extra, the
				// event is not consumed.
				extra.put(3, true);
				isUseEvent = true;
			}
			break;
		case 5:
			// Forwards playIndex from the Bundle as action 399. The event counts as handled even
			// when args carries no Bundle.
			if (args != null && args.get(2) instanceof Bundle) {
				int index = ((Bundle) args.get(2)).getInt("playIndex");
				EventBundle bundle = EventBundle.obtain();
				bundle.put(EventKeys.KEY_PLAY_INDEX, index);
				handleAction(399, bundle, null);
				bundle.recycle();
			}
			isUseEvent = true;
			break;

		default:
			isUseEvent = false;
			break;
		}
		return isUseEvent;
	}

	@Override
	public final boolean handleAction(int event, EventBundle data, EventBundle extra) {
		if (data != null) {
			// Stamps card type 10 on every non-null bundle, including those from notifyScrollTo,
			// before the base class handles it.
			data.put(EventKeys.KEY_CARD_TYPE, 10);
		}
		return super.handleAction(event, data, extra);
	}

	@Override
	public final int getCardType() {
		return ChannelTypes.VIDEO_CARD;
	}

	@Override
	public final void onThemeChanged() {
		super.onThemeChanged();
		// Needs the contentView that createDivider creates.
		contentView.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("infoflow_list_video_divider_color"));
	}

	@Override
	public final ArticleBase getBoundData() {
		return super.getBoundData();
	}

	// CHECKSTYLE:ON
}
