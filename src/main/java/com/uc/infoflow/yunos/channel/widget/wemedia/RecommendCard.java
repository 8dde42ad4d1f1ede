/*
 * Shows a titled, horizontally scrolling strip of recommended accounts, each with a cover, name,
 * description, two-line summary and follow button. buildViews must run first to create the title
 * row and scroll container. bindCard then fills or reuses one item layout per data item, hides
 * surplus ones and installs a FollowClickListener on each. isFollowed reads follow state per
 * position, and onData refreshes button labels when an ArticleEvent names an item's wmId. onEvent
 * scrolls on to the next item after an unfollowed item becomes followed, while unbind and
 * onThemeChanged work over the same itemLayouts and dividers lists.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.image.view.AsyncImageView;
import com.uc.framework.ui.widget.HitTestTarget;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.business.wemedia.follow.ArticleEvent;
import com.uc.infoflow.yunos.business.wemedia.core.DataObserver;
import com.uc.infoflow.yunos.business.wemedia.core.Event;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.feed.article.ArticleManager;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.core.model.card.RecommendCardData;
import com.uc.feed.model.item.SpecialArticleItem;
import com.uc.sdk.infoflow.core.model.entity.wemedia.SpecialArticleData;
import com.uc.feed.sdk.core.model.follow.FollowRecord;

import java.util.ArrayList;
import java.util.List;

public final class RecommendCard extends BaseCard implements HitTestTarget, DataObserver {
	private ImageView titleIcon;
	private TextView titleText;
	private HorizontalScrollView scrollView;
	private LinearLayout contentLayout;
	private RecommendCardData cardData;
	/**
	 * One layout per item position ever bound. Entries are hidden rather than removed, so the size
	 * equals the largest item count seen so far.
	 */
	List<RelativeLayout> itemLayouts;
	/**
	 * dividers.get(i - 1) is the line placed before itemLayouts.get(i); item 0 has no divider
	 * before it.
	 */
	private List<View> dividers;

	private String followText;
	private String homePageText;
	/**
	 * When true, onInterceptTouchEvent takes every touch away from the children; bindCard resets
	 * it to false.
	 */
	private boolean touchLocked;
	/**
	 * Layout of the item last tapped, set by FollowClickListener; the getItem accessors find its
	 * children by the fixed ids 2 to 6.
	 */
	View clickedView;
	private Runnable scrollRunnable;
	/**
	 * Snapshot taken by FollowClickListener on click. onEvent clears it when the action
	 * reports state 1 or 2.
	 */
	FollowState pendingFollow;
	/**
	 * Pixel sizes read once in buildViews and used whenever bindItems creates item layouts and
	 * dividers.
	 */
	private int contentMarginLeft;
	private int contentMarginTop;
	private int contentWidth;
	private int lineWidth;
	private LinearLayout mContainer;
	private Context mContext;
	private int selectedPosition = -1;
	private Handler mHandler;
	private ViewTreeObserver.OnPreDrawListener preDrawListener;

	/**
	 * The lists and Handler exist from construction on, so bindItems and unbind can use them
	 * without a null check.
	 */
	public RecommendCard(Context context) {
		super(context);
		itemLayouts = new ArrayList<RelativeLayout>();
		dividers = new ArrayList<View>();
		mHandler = new Handler();
	}

	/**
	 * Creates the fixed part of the card: a vertical container with a title row and a
	 * HorizontalScrollView wrapping the horizontal contentLayout that bindItems fills. It also
	 * caches sizes and both button labels, so it must run before bindCard.
	 */
	@Override
	public final void buildViews(Context context) {
		mContext = context;
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.VERTICAL);
		super.addView(mContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		RelativeLayout layout = new RelativeLayout(mContext);
		mContainer.addView(layout, new LinearLayout.LayoutParams(
				-1,
				(int) ResourceUtil
						.getDimension(R.dimen.we_media_subscription_recommend_card_title_height)));

		titleIcon = new ImageView(mContext);
		ResourceUtil.setImageDrawable(titleIcon,
				ResourceUtil.getDrawable("recommend_icon.png"));
		// Id 1 lets the title text be anchored to the right of the icon.
		titleIcon.setId(1);
		titleText = new TextView(context);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is applied as raw pixels; the
		// same holds for every setTextSize(0, ...) call below.
		titleText
				.setTextSize(
						0,
						ResourceUtil
								.getTextDimension(R.dimen.we_media_subscription_recommend_card_title_text_size));
		titleText
				.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
		int i = (int) ResourceUtil
				.getDimension(R.dimen.we_media_subscription_recommend_card_title_icon_size);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(i,
				i);
		// Rules 9 (ALIGN_PARENT_LEFT) and 15 (CENTER_VERTICAL) with -1 (RelativeLayout.TRUE) place
		// the icon at the left edge, centered vertically.
		params.addRule(9, -1);
		params.addRule(15, -1);
		params.setMargins(
				(int) ResourceUtil
						.getDimension(R.dimen.we_media_subscription_recommend_card_title_icon_margin_left),
				0, 0, 0);
		layout.addView(titleIcon, params);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				-2, -2);
		// Rule 1 is RIGHT_OF, anchored to id 1, the title icon.
		params2.addRule(1, 1);
		params2.addRule(15, -1);
		layout.addView(titleText, params2);

		scrollView = new HorizontalScrollView(context);
		scrollView.setSmoothScrollingEnabled(true);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setVerticalScrollBarEnabled(false);

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);

		scrollView.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// The strip's height is the title height plus the content height; for example, 40 px plus
		// 200 px gives a 240 px strip.
		int j = (int) ResourceUtil
				.getDimension(R.dimen.we_media_subscription_recommend_card_title_height)
				+ (int) ResourceUtil
						.getDimension(R.dimen.we_media_subscription_recommend_card_content_height);
		mContainer.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, j));

		contentMarginLeft = (int) ResourceUtil
				.getDimension(R.dimen.we_media_subscription_recommend_card_content_margin_left);
		contentMarginTop = (int) ResourceUtil
				.getDimension(R.dimen.we_media_subscription_recommend_card_content_margin_top);
		contentWidth = (int) ResourceUtil
				.getDimension(R.dimen.we_media_subscription_recommend_card_content_width);
		lineWidth = (int) ResourceUtil
				.getDimension(R.dimen.we_media_subscription_recommend_card_line);
		this.followText = ResourceUtil.getString(R.string.wemedia_recommend_card_follow);
		this.homePageText = ResourceUtil.getString(R.string.wemedia_recommend_card_home_page);
	}

	/**
	 * Throws a RuntimeException naming both types for anything that is not a RecommendCardData of
	 * this card's type; a null content reports DataType:null.
	 */
	@Override
	public final void bindCard(int position, ArticleBase content) {
		boolean isValid = (content != null)
				&& (content instanceof RecommendCardData)
				&& (content.getCardType() == getCardType());
		if (!isValid) {
			throw new RuntimeException("Invalid card data. DataType:"
					+ (content == null ? "null" : String.valueOf(content.getCardType())) + " CardType:" + getCardType());
		}
		cardData = (RecommendCardData) content;

		// An empty title leaves whatever text the reused title view already shows from an earlier
		// bind.
		if (!TextUtils.isEmpty(cardData.title)) {
			titleText.setText(cardData.title);
		}
		touchLocked = false;
		bindItems();
		// Announces the bind with the card itself as payload; unbind sends the matching unbind
		// notification.
		MessageDispatcher.getInstance().sendNotification(MessageIds.WEMEDIA_CARD_BIND, this);
		handleAction(342, null, null);
	}

	/**
	 * Walks the items by position. An existing layout at that position is made visible with its
	 * preceding divider, and its holder is taken from the tag. Otherwise a divider (for positions
	 * above 0) and a new item layout are appended to contentLayout in that order. Example: a first
	 * bind of 3 items builds item0, div0, item1, div1 and item2; a later bind of 2 items reuses
	 * item0 and item1 and hides div1 and item2. A null items list changes nothing.
	 */
	private void bindItems() {
		if (cardData.items != null) {
			for (int position = 0; position < cardData.items.size(); position++) {
				SpecialArticleItem item = (SpecialArticleItem) cardData.items
						.get(position);
				ItemHolder holder = null;
				if (itemLayouts.size() > position
						&& itemLayouts.get(position) != null) {
					((RelativeLayout) itemLayouts.get(position))
							.setVisibility(View.VISIBLE);
					if (position > 0 && dividers.get(position - 1) != null) {
						((View) dividers.get(position - 1))
								.setVisibility(View.VISIBLE);
					}
					holder = (ItemHolder) ((RelativeLayout) itemLayouts
							.get(position)).getTag();
				} else {
					int themeTextColor = ThemeManager.getInstance().theme
							.getColor("default_black");
					int themeGreyColor = ThemeManager.getInstance().theme.getColor("default_light_grey");
					if (position > 0) {
						View line = new View(mContext);
						line.setBackgroundColor(themeGreyColor);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								lineWidth, -1);
						params.setMargins(0, contentMarginTop, 0,
								contentMarginTop);
						contentLayout.addView(line, params);
						// Stored at position - 1 so that dividers.get(i - 1) is the line before
						// item i.
						dividers.add(position - 1, line);
					}
					RelativeLayout layout = new RelativeLayout(mContext);
					layout.setPadding(contentMarginLeft, contentMarginTop,
							contentMarginLeft, contentMarginTop);

					ImageCardView cover = new ImageCardView(mContext, new AsyncImageView(mContext), true);
					// Ids 2 to 6 are fixed for every item, so the BELOW rules here and the getItem
					// accessors find cover, name, desc, summary and button.
					cover.setId(2);
					layout.addView(
							cover,
							new RelativeLayout.LayoutParams(
									(int) ResourceUtil
											.getDimension(R.dimen.we_media_subscription_recommend_card_icon_size),
									(int) ResourceUtil
											.getDimension(R.dimen.we_media_subscription_recommend_card_icon_size)));
					TextView name = new TextView(mContext);
					name.setId(3);
					name.setTextSize(
									0,
									ResourceUtil
											.getTextDimension(R.dimen.we_media_subscription_recommend_card_name_text_size));
					name.setTextColor(themeTextColor);
					name.setSingleLine();
					name.setEllipsize(TextUtils.TruncateAt.END);
					RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
							-1, -2);
					nameParams.addRule(RelativeLayout.BELOW, 2);
					nameParams
							.setMargins(
									0,
									(int) ResourceUtil
											.getDimension(R.dimen.we_media_subscription_recommend_card_name_text_margin_top),
									0, 0);
					layout.addView(name, nameParams);

					TextView desc = new TextView(mContext);
					desc.setId(4);
					desc.setTextSize(
									0,
									ResourceUtil
											.getTextDimension(R.dimen.we_media_subscription_recommend_card_desc_text_size));
					desc.setTextColor(ThemeManager.getInstance().theme
							.getColor("default_yellow"));
					desc.setSingleLine();
					desc.setEllipsize(TextUtils.TruncateAt.END);
					RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(
							-1, -2);
					descParams.addRule(RelativeLayout.BELOW, 3);
					descParams
							.setMargins(
									0,
									(int) ResourceUtil
											.getDimension(R.dimen.we_media_subscription_recommend_card_desc_text_margin_top),
									0, 0);
					layout.addView(desc, descParams);

					TextView summary = new TextView(mContext);
					summary.setId(5);
					summary.setTextSize(
											0,
											ResourceUtil
													.getTextDimension(R.dimen.we_media_subscription_recommend_card_summary_text_size));
					summary.setTextColor(ThemeManager.getInstance().theme
							.getColor("default_grey"));
					// Two lines are always reserved, so short and long summaries give items the
					// same height.
					summary.setLines(2);
					summary.setEllipsize(TextUtils.TruncateAt.END);
					summary.setLineSpacing(
									ResourceUtil
											.getDimension(R.dimen.we_media_subscription_recommend_card_summary_line_spacing_extra),
									1.0f);
					RelativeLayout.LayoutParams summaryParams = new RelativeLayout.LayoutParams(
							-1, -2);
					summaryParams.addRule(RelativeLayout.BELOW, 4);
					summaryParams
							.setMargins(
									0,
									(int) ResourceUtil
											.getDimension(R.dimen.we_media_subscription_recommend_card_summary_text_margin_top),
									0, 0);
					layout.addView(summary, summaryParams);

					TextView followButton = new TextView(mContext);
					followButton.setId(6);
					followButton.setBackgroundDrawable(ChannelDrawables
							.createStrokeRect(themeTextColor, 255, 4.0f));
					followButton.setGravity(Gravity.CENTER);
					followButton.setTextColor(themeTextColor);
					followButton.setTextSize(
									0,
									ResourceUtil
											.getTextDimension(R.dimen.we_media_subscription_recommend_card_follow_btn_text_size));
					RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
							(int) ResourceUtil
									.getDimension(R.dimen.we_media_subscription_recommend_card_follow_btn_width),
							(int) ResourceUtil
									.getDimension(R.dimen.we_media_subscription_recommend_card_follow_btn_height));

					// Rule 12 is ALIGN_PARENT_BOTTOM; it pins the button to the item's bottom
					// edge.
					buttonParams.addRule(12, -1);
					layout.addView(followButton, buttonParams);
					contentLayout.addView(layout, new LinearLayout.LayoutParams(
							contentWidth, -1));
					holder = new ItemHolder(this, (byte) 0);
					holder.cover = cover;
					holder.nameText = name;
					holder.descText = desc;
					holder.summaryText = summary;
					holder.followButton = followButton;
					holder.itemView = layout;
					// The tag is how reuse, onData and onThemeChanged reach this item's child
					// views.
					layout.setTag(holder);
					itemLayouts.add(position, layout);
				}

				if (holder != null) {
					holder.wmId = item.getArticleData().wmId;
					holder.cover.loadUrlDefault(item.getArticleData().icon.url);
					holder.nameText.setText(item.getArticleData().name);
					holder.descText.setText(item.getArticleData().desc);
					holder.summaryText.setText(item.getArticleData().summary);

					// Shows the home-page label when the item is followed and the follow label
					// otherwise.
					updateFollowText(position, holder.followButton);
					SpecialArticleData weMediaItem = item.getArticleData();
					final View itemView = holder.itemView;
					if (weMediaItem != null && itemView != null) {
						// Each bind installs a fresh listener that captures this position and
						// article data, replacing the listener from the earlier bind.
						itemView.setOnClickListener(new FollowClickListener(
								this, weMediaItem, position, itemView));
					}
				}
			}

			// Hide items and dividers left over from a previous, longer list
			if (cardData.items.size() < itemLayouts.size()) {
				for (int i = cardData.items.size(); i < itemLayouts.size(); i++) {
					((RelativeLayout) itemLayouts.get(i))
							.setVisibility(View.GONE);
					// Item 0 has no divider before it.
					if (i > 0) {
						((View) dividers.get(i - 1)).setVisibility(View.GONE);
					}
				}
			}
		}
	}

	private void updateFollowText(int position, TextView followButton) {
		if (isFollowed(position)) {
			followButton.setText(homePageText);
		} else {
			followButton.setText(followText);
		}
	}

	/**
	 * Returns false when items is null or the position lies outside 0 to size - 1. Otherwise a
	 * FollowRecord found for the wmId decides, counting as followed only when its state is 1;
	 * without a record, the item's own followed flag is used.
	 */
	final boolean isFollowed(int position) {
		boolean isFollowed = false;
		SpecialArticleData item = null;
		if (cardData.items != null && position >= 0
				&& position < cardData.items.size()) {
			SpecialArticleItem articleItem = (SpecialArticleItem) cardData.items
					.get(position);
			item = articleItem.getArticleData();
		}
		if (item != null) {
			// A locally stored follow record takes precedence over the card data
			FollowRecord record = ArticleManager.getInstance().findRecord(4,
					item.wmId);
			if (record != null) {
				isFollowed = record.state == 1;
			} else {
				isFollowed = item.followed;
			}
		}
		return isFollowed;
	}

	/**
	 * Sends the unbind notification and cancels a queued scrollRunnable. It also clears animations
	 * and the pre-draw listener from every item layout and animations from every divider, and
	 * keeps the views for the next bind.
	 */
	@Override
	public final void unbind() {
		MessageDispatcher.getInstance().sendNotification(MessageIds.WEMEDIA_CARD_UNBIND, this);
		if (scrollRunnable != null) {
			mHandler.removeCallbacks(scrollRunnable);
		}
		for (RelativeLayout item : itemLayouts) {
			item.clearAnimation();
			item.getViewTreeObserver().removeOnPreDrawListener(
					preDrawListener);
		}
		for (View view : dividers) {
			view.clearAnimation();
		}
	}

	@Override
	public final int getCardType() {
		return ChannelTypes.WEMEDIA_RECOMMEND;
	}

	/**
	 * For an ArticleEvent, relabels each visible item whose wmId equals the event's message. It
	 * passes the loop index so isFollowed reads the matching data item, and skips layouts hidden
	 * after a longer list. Other event types are ignored; selectedPosition resets to -1 after any
	 * ArticleEvent.
	 */
	@Override
	public final void onData(Event event) {
		if (event instanceof ArticleEvent) {
			ArticleEvent articleEvent = (ArticleEvent) event;
			for (int i = 0; i < itemLayouts.size(); i++) {
				View layout = itemLayouts.get(i);
				if (layout != null && layout.getTag() instanceof ItemHolder) {
					if (layout.getVisibility() == View.VISIBLE) {
						ItemHolder holder = (ItemHolder) layout.getTag();
						if (holder.wmId.equals(articleEvent.message)) {
							ItemHolder itemHolder = (ItemHolder) layout.getTag();
							if (itemHolder != null) {
								updateFollowText(i, itemHolder.followButton);
							}
						}
					}
				}
			}
			selectedPosition = -1;
		}
	}

	/**
	 * While touchLocked is set, the card claims each touch, so item listeners and the scroll view
	 * get none.
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (touchLocked) {
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * Each of these accessors returns a child of the last tapped item by its fixed id, or null
	 * before any tap.
	 */
	public final View getItemCover() {
		if (clickedView != null) {
			return this.clickedView.findViewById(2);
		}
		return null;
	}

	public final TextView getItemTitle() {
		if (clickedView != null) {
			return (TextView) this.clickedView.findViewById(3);
		}
		return null;
	}

	public final TextView getItemDesc() {
		if (clickedView != null) {
			return (TextView) this.clickedView.findViewById(4);
		}
		return null;
	}

	public final TextView getItemSummary() {
		if (clickedView != null) {
			return (TextView) this.clickedView.findViewById(5);
		}
		return null;
	}

	public final TextView getFollowButton() {
		if (clickedView != null) {
			return (TextView) this.clickedView.findViewById(6);
		}
		return null;
	}

	/**
	 * For event 3 with action state 1 or 2, compares the snapshot left by FollowClickListener with
	 * the current state and then drops it; other states keep the snapshot for a later event. The
	 * hashCode match requires the list to hold the same layouts as at click time. Every event is
	 * still passed on to super.onEvent.
	 */
	@Override
	public final boolean onEvent(int id, EventBundle bundle,
			EventBundle response) {
		switch (id) {
		case 3:
			switch ((Integer) bundle
					.get(EventKeys.ACTION_STATE)) {
			case 1:
			case 2:
				// A newly followed item scrolls the list on to the next one
				if (((pendingFollow != null) && (itemLayouts != null))
						&& (itemLayouts.hashCode() == pendingFollow.id)
						&& (itemLayouts.size() > 0)
						&& (itemLayouts.size() > pendingFollow.position)
						&& (pendingFollow.position >= 0)
						&& (pendingFollow.following != isFollowed(pendingFollow.position))
						&& (!pendingFollow.following)) {
					int nextPosition;
					if (pendingFollow.position >= itemLayouts.size()) {
						nextPosition = itemLayouts.size() - 1;
					} else {
						// Example: a snapshot at position 1 of 4 items, unfollowed then and
						// followed now, gives nextPosition 2 and scrolls to that item's left edge.
						// A follow at position 3 gives 4, which fails the bound check, so nothing
						// scrolls.
						nextPosition = pendingFollow.position + 1;
					}
					if ((scrollView != null) && (nextPosition >= 0)
							&& (nextPosition < itemLayouts.size())) {
						View nextView = (View) itemLayouts.get(nextPosition);
						if (nextView != null) {
							scrollView
									.smoothScrollTo(nextView.getLeft(), nextView.getTop());
						}
					}
				}
				pendingFollow = null;
			}
			break;
		}
		return super.onEvent(id, bundle, response);
	}

	@Override
	public final boolean hitTest(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if ((x > getLeft()) && (x < getRight()) && (y > getTop())
				&& (y < getBottom())) {
			return true;
		}
		return false;
	}

	@Override
	public final int getSortOrder() {
		return 0;
	}

	@Override
	public final void onThemeChanged() {
		super.onThemeChanged();
		int color = ThemeManager.getInstance().theme.getColor("default_black");
		int greyColor = ThemeManager.getInstance().theme.getColor("default_light_grey");
		if (titleIcon != null) {
			ResourceUtil.setImageDrawable(titleIcon,
					ResourceUtil.getDrawable("recommend_icon.png"));
		}
		if (titleText != null) {
			titleText.setTextColor(color);
		}
		if (itemLayouts != null) {
			for (RelativeLayout layout : itemLayouts) {
				if ((layout != null) && (layout.getTag() instanceof ItemHolder)) {
					ItemHolder holder = (ItemHolder) layout.getTag();
					if (holder.cover != null) {
						holder.cover.applyTheme();
					}
					if (holder.nameText != null) {
						holder.nameText.setTextColor(color);
					}
					if (holder.descText != null) {
						holder.descText.setTextColor(ThemeManager.getInstance().theme
								.getColor("default_yellow"));
					}
					if (holder.summaryText != null) {
						holder.summaryText.setTextColor(ThemeManager.getInstance().theme
								.getColor("default_grey"));
					}
					if (holder.followButton != null) {
						holder.followButton.setBackgroundDrawable(ChannelDrawables
								.createStrokeRect(color, 255, 4.0f));
						holder.followButton.setTextColor(color);
					}
				}
			}
		}
		if (dividers != null) {
			for (View line : dividers) {
				if (line != null) {
					line.setBackgroundColor(greyColor);
				}
			}
		}
	}
}
