/*
 * Builds and drives one slide-able video card. The top part is a 16:9 cover area with a play
 * button, a duration badge, a fading title and shade layers. Below it sits either a CardToolbar
 * (viewType 1) or a row of comment, favorite and share buttons. bind fills the card from an
 * ArticleItem; refreshTheme and onPositionChanged then recolor it, using a white-on-dark style
 * when isActiveForUser holds. The player side calls attachView, onViewAttached, onStop and
 * pausePlayback, and a view inserted with id 8888 makes isPlaying true and hides the play button.
 * Player and slide events are passed on to eventDispatcher as numbered actions, and the child
 * order inside contentLayer is shared state that bindData and onViewAttached both rely on.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.data.model.image.ImageInfo;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.view.DrawableUtil;
import com.uc.framework.NotificationIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.animation.interpolator.EaseInterpolator;
import com.uc.framework.ui.image.view.AsyncImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.favorite.data.ChannelEventRegistry;
import com.uc.infoflow.yunos.business.adapter.ImageLoader;
import com.uc.infoflow.yunos.business.media.PlayerViewCallback;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.BottomState;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.widget.download.AlphaDrawable;
import com.uc.infoflow.yunos.channel.widget.download.BottomBarView;
import com.uc.infoflow.yunos.channel.widget.download.TimeTextView;
import com.uc.infoflow.yunos.channel.widget.info.CardItemInfo;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class VideoCardView extends SlideItemView implements EventListener, PlayerViewCallback, CardActions {
    /**
     * Id of the bound video. bind also passes it through ChannelDrawables.resetVideoFlags to look
     * up the favorite state.
     */
    String videoId;
    /**
     * Optional guide overlay. When it is set, reset, setTouchStartY and onPlayerStateChanged
     * forward to it; this class never assigns it itself.
     */
    GuideLayout cardListener;
    /**
     * Last favorite state given to setCollected. refreshTheme and onPositionChanged redraw the
     * icon from it.
     */
    boolean collected;
    /**
     * Receives every numbered action the card raises, both from its own handlers and from
     * ActionClickListener.
     */
    ActionListener eventDispatcher;
    /**
     * Set on each bindData call. False keeps the card in the plain style whatever the controller
     * position is.
     */
    private boolean active = true;

    /**
     * Holds the cover stack. Its child order is cover, mask, play button, duration, title, title
     * shade; that order decides what draws over what, and bindData and onViewAttached both keep to
     * it.
     */
    public FrameLayout contentLayer;
    /**
     * Id 2; bottomBarContainer is laid out below it. Its height is replaced by the image height on
     * each bind.
     */
    FrameLayout coverContainer;
    ImageLoader imageLoader;
    GradientShadowView titleView;
    CommentCountView commentButton;
    LinearLayout commentEntry;
    AsyncImageView commentIcon;
    TextView commentCountView;

    private View topShade;
    private View titleShade;
    private View coverMask;
    private View actionBarShade;
    private View topDivider;
    private ResumeCircleView playButton;
    private VideoCoverView coverImage;
    private FrameLayout playButtonContainer;
    private ValueAnimator titleFadeAnimator;
    private TimeTextView durationView;
    /**
     * Alpha handed to every AlphaDrawable built for the collect and share icons. It is set to 0xFF
     * in the constructor and on each bind and is not changed anywhere else here.
     */
    private int alphaValue;

    RelativeLayout bottomBarContainer;
    private RelativeLayout.LayoutParams coverParams;
    /**
     * Black layer above contentLayer that hosts the view passed to attachView. It is GONE whenever
     * it is empty.
     */
    private FrameLayout customViewContainer;
    /**
     * Comment count from the last bind, redrawn by refreshTheme and onPositionChanged.
     */
    private int commentCount;
    /**
     * Last setPlayButtonVisible request. onStop brings the play button back only when this is
     * true.
     */
    private boolean playButtonEnabled = true;
    /**
     * Exists only for viewType 1. actionBar and its buttons exist only for other values, so later
     * code tests viewType or null before touching either.
     */
    private CardToolbar bottomBar;
    private LinearLayout actionBar;

    private FrameLayout commentContainer;
    MaskFrameLayout favoriteButton;

    private ImageView shareButton;
    private int viewType;
    /**
     * Share listener. It is kept even when there is no share button, so performItemClick can still
     * fire it.
     */
    private View.OnClickListener itemClickListener;

    /**
     * Builds the whole view tree once. viewType is fixed here and decides between the CardToolbar
     * and the button row, so a later bind cannot switch it.
     */
    public VideoCardView(Context context, ActionListener eventDispatcher, int viewType) {
        super(context);

        this.eventDispatcher = eventDispatcher;

        this.viewType = viewType;
        setClickable(true);

        // The top-level children are chained by id: coverContainer lies below id 1 and
        // bottomBarContainer below id 2.
        topDivider = new View(getContext());
        topDivider.setId(1);
        addView(topDivider, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.infoflow_item_video_top_divider_height)));
        // Black overlay over the divider that starts transparent; setTouchStartX drives its alpha.
        topShade = new View(getContext());
        topShade.setBackgroundColor(Color.BLACK);
        topShade.setAlpha(0);
        addView(topShade, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.infoflow_item_video_top_divider_height)));

        // 16:9 cover height taken from the screen width. For example, 1080 px wide gives 1080 *
        // 0.5625 = 607.5, truncated to 607. bindData later replaces it with the image height it is
        // given.
        int coverHeight = (int) ((float) DeviceUtil.getScreenWidth() * 0.5625f);

        coverContainer = new FrameLayout(getContext());
        coverContainer.setId(2);

        coverParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, coverHeight);
        coverParams.addRule(RelativeLayout.BELOW, 1);

        contentLayer = new FrameLayout(getContext());
        coverContainer.addView(contentLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Added after contentLayer, so a view shown here by attachView covers the whole cover
        // stack.
        customViewContainer = new FrameLayout(getContext());
        customViewContainer.setBackgroundColor(Color.BLACK);
        customViewContainer.setVisibility(View.GONE);
        coverContainer.addView(customViewContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        addView(coverContainer, coverParams);

        coverImage = new VideoCoverView(getContext());
        contentLayer.addView(coverImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Plain black cover, shown only through setCoverMaskVisible.
        coverMask = new View(getContext());
        coverMask.setBackgroundColor(Color.BLACK);
        coverMask.setVisibility(View.GONE);
        contentLayer.addView(coverMask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        playButton = new ResumeCircleView(getContext());
        int playIconSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_video_card_play_btn_size);
        FrameLayout.LayoutParams playBtnParams = new FrameLayout.LayoutParams(playIconSize, playIconSize);
        playBtnParams.gravity = Gravity.CENTER;
        playButtonContainer = new FrameLayout(getContext());
        playButtonContainer.addView(playButton, playBtnParams);
        // The container is as tall as the cover, so the whole cover area takes play taps, not only
        // the icon.
        contentLayer.addView(playButtonContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, coverHeight));

        int timeLengthPadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_time_length_padinng);
        durationView = new TimeTextView(getContext());
        FrameLayout.LayoutParams timeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
        timeParams.setMargins(0, 0, timeLengthPadding, timeLengthPadding);
        // Duration badge anchored bottom-right, inset by the same padding on the right and bottom.
        contentLayer.addView(durationView, timeParams);

        int padding_top = (int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_10);
        int padding_sides = (int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_12);
        // Title overlay on the top half of the cover, at most two lines, cut with an ellipsis at
        // the end.
        titleView = new GradientShadowView(getContext());
        titleView.setId(1);
        titleView.setGradientAlpha(0.5f);
        titleView.setMaxLines(2);
        titleView.setLineSpacing(ResourceUtil.getDimension(R.dimen.infoflow_item_video_title_space), 1.0f);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(padding_sides, padding_top, padding_sides, 0);

        // Title height is half the cover, e.g. 607 / 2 = 303 px. bindData recomputes it as
        // imgHeight / 2.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, coverHeight / 2);
        params.gravity = Gravity.TOP;
        contentLayer.addView(titleView, params);

        // Added last, so it draws over everything in contentLayer. onViewAttached depends on this
        // order.
        titleShade = new View(getContext());
        titleShade.setBackgroundColor(Color.BLACK);
        titleShade.setAlpha(0);
        contentLayer.addView(titleShade, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Must be set before refreshTheme runs at the end of the constructor, because the icon
        // drawables read it.
        alphaValue = 0xFF;

        bottomBarContainer = new RelativeLayout(getContext());
        bottomBarContainer.setId(3);
        RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParam.addRule(RelativeLayout.BELOW, 2);
        addView(bottomBarContainer, rlParam);

        // viewType 1 gets the CardToolbar; any other value gets the comment, favorite and share
        // row.
        if (this.viewType == 1) {
            bottomBar = new CardToolbar(this, getContext());
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.BELOW, 1);
            param.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_subline_top_margin_6);
            param.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_three_image_padding_bottom);
            int iconMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_three_image_padding_bottom);
            bottomBar.setPadding(iconMargin, 0, (int) ResourceUtil.getDimension(R.dimen.infoflow_item_image_margin_5), 0);
            bottomBarContainer.addView(bottomBar, param);
        } else {
            // Row layout: a weighted comment area fills the width left over, then the count
            // button, favorite and share follow at fixed sizes.
            actionBar = new LinearLayout(getContext());
            actionBar.setOrientation(LinearLayout.HORIZONTAL);
            actionBar.setGravity(Gravity.CENTER_VERTICAL);
            // Marked clickable, so taps on the row's empty space are consumed by the row and do
            // not reach the card.
            actionBar.setClickable(true);
            int padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_general_image_right_margin);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.infoflow_item_video_bottom_height));
            param.addRule(RelativeLayout.BELOW, 1);
            actionBar.setPadding(padding, 0, padding, 0);
            bottomBarContainer.addView(actionBar, param);

            // Black overlay on the row, transparent until setSlideDistance raises its alpha.
            actionBarShade = new View(getContext());
            actionBarShade.setBackgroundColor(Color.BLACK);
            actionBarShade.setAlpha(0f);
            bottomBarContainer.addView(actionBarShade, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.infoflow_item_video_bottom_height)));

            commentContainer = new FrameLayout(getContext());

            FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            frameParam.gravity = Gravity.CENTER_VERTICAL;
            actionBar.addView(commentContainer, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

            int btnHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_video_btn_size);
            int btnWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_video_comment_btn_width);

            commentButton = new CommentCountView(getContext());
            LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            linearParam.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_5);
            actionBar.addView(commentButton, linearParam);
            commentButton.setVisibility(View.VISIBLE);

            favoriteButton = new MaskFrameLayout(getContext());
            linearParam = new LinearLayout.LayoutParams(btnHeight, btnHeight);
            linearParam.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_video_favorite_right_margin);
            actionBar.addView(favoriteButton, linearParam);

            shareButton = new ImageView(getContext());
            actionBar.addView(shareButton, new LinearLayout.LayoutParams(btnHeight, btnHeight));

            // The comment entry (icon plus count) sits in the weighted area. Each bind hides it,
            // and taps on it go through ActionClickListener.
            commentEntry = new LinearLayout(getContext());
            commentEntry.setOrientation(LinearLayout.HORIZONTAL);
            commentEntry.setOnClickListener(new ActionClickListener(this));
            commentIcon = new AsyncImageView(getContext());
            imageLoader = new ImageLoader();
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams((int) DensityUtil.dipToPx(getContext(), 18), (int) DensityUtil.dipToPx(getContext(), 18));
            iconParams.gravity = Gravity.CENTER;
            iconParams.rightMargin = (int) DensityUtil.dipToPx(getContext(), 7);
            commentEntry.addView(commentIcon, iconParams);
            commentCountView = new TextView(getContext());
            // The size is pre-converted from 14dp.
            commentCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dipToPx(AppContextHolder.getApplicationContext(), 14));
            LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            countParams.gravity = Gravity.CENTER;
            commentEntry.addView(commentCountView, countParams);
            frameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            commentContainer.addView(commentEntry, frameParam);
        }

        // Colors everything for the starting state before the card listens for player changes.
        // active starts true, so the controller position decides the style.
        refreshTheme();
        // From here on, player state changes arrive through onEvent(Event).
        EventCenter.getInstance().register(this, NotificationIds.PLAYER_STATE_CHANGED);
    }

    /**
     * Binds the card as active. Calling bindData with false instead keeps the plain style.
     */
    public final void bind(ArticleItem article, int width, int height, int slideIndex) {
        bindData(article, width, height, slideIndex, true);
    }

    /**
     * Rebinds the title, duration, cover size and image, bottom bar and favorite state, then makes
     * the title fully visible and reapplies the theme. article, its article and its video must be
     * non-null; only the cover image may be missing.
     */
    public final void bindData(ArticleItem article, int imgWidth, int imgHeight, int slideIndex, boolean active) {
        this.active = active;
        String title = article.getArticle().title;
        int duration = article.getVideo().duration;
        titleView.setText(title);
        // A duration of zero or less hides the badge instead of showing text.
        if (duration <= 0) {
            durationView.setVisibility(View.GONE);
        } else {
            durationView.setVisibility(View.VISIBLE);
            // duration is in milliseconds, shown as mm:ss
            String durationText;
            if (duration <= 0) {
                durationText = "\u672a\u77e5\u65f6\u95f4";
            } else {
                // Minutes are not capped at 59. For example, 125000 ms gives 2 and 5, shown as
                // 02:05, while 6000000 ms gives 100 and 0, shown as 100:00.
                int minutes = duration / 60000;
                int seconds = duration % 60000 / 1000;
                StringBuilder builder = new StringBuilder();
                if (minutes < 10) {
                    builder.append(0);
                }
                builder.append(minutes).append(":");
                if (seconds < 10) {
                    builder.append(0);
                }
                durationText = builder.append(seconds).toString();
            }
            durationView.setText(durationText);
            TimeTextView.highlightColon(durationView);
        }
        this.videoId = article.getVideo().videoId;
        ImageInfo coverImg = ArticleItem.getCoverImage(article.getVideo());
        // The cover takes the given image height, not the 16:9 value from the constructor. The
        // title and play layers below are sized from the same height.
        coverParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        coverParams.height = imgHeight;
        coverImage.setImageSize(imgWidth, imgHeight);
        coverContainer.setLayoutParams(coverParams);
        // The view is re-added at its old index so the drawing order inside contentLayer stays
        // intact. onViewAttached inserts relative to the end of that order.
        int index = contentLayer.indexOfChild(titleView);
        if (index >= 0) {
            contentLayer.removeView(titleView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imgHeight / 2);
            params.gravity = Gravity.TOP;
            contentLayer.addView(titleView, index, params);
        }
        // The play layer is resized to the full image height in the same way and keeps its index.
        index = contentLayer.indexOfChild(playButtonContainer);
        if (index >= 0) {
            contentLayer.removeView(playButtonContainer);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imgHeight);
            contentLayer.addView(playButtonContainer, index, params);
        }
        // A missing cover image makes the view load an empty url.
        String imgUrl = coverImg == null ? "" : coverImg.url;
        coverImage.loadUrlDefault(imgUrl);
        commentCount = article.getVideo().commentCount;
        // Icons drawn from here on use full alpha again.
        alphaValue = 0xFF;
        if (viewType == 1) {
            bottomBar.bindInfo(CardItemInfo.fromItem(article));
            // A new listener is made on each bind, so the close mark acts on the article bound
            // now.
            bottomBar.itemClickListener = new ItemClickListener(this, article);
        } else {
            // The favorite state is read from the registry on every bind, keyed by the video id
            // after ChannelDrawables.resetVideoFlags.
            setCollected(ChannelEventRegistry.isCollected(ChannelDrawables.resetVideoFlags(videoId)));
            updateCommentCount(commentCount);
            commentEntry.setVisibility(View.GONE);
        }

        // Title alpha and visibility are reset, so a card bound to a new article does not keep a
        // faded title from the previous one.
        titleView.setAlpha(1);
        titleView.setVisibility(View.VISIBLE);
        this.slideIndex = slideIndex;
        removeCover();
        refreshTheme();
    }

    /**
     * Redraws the count button in the current style. It is called on bind and by refreshTheme.
     */
    private void updateCommentCount(int comment) {
        commentButton.setWhiteTheme(isActiveForUser());
        commentButton.setCommentCount(String.valueOf(comment));
    }

    /**
     * The white-on-dark style applies only when the card is active and the shared controller
     * position is at least 0.5. For example, 0.5 qualifies and 0.49 does not.
     */
    private boolean isActiveForUser() {
        boolean ret = active && ControllerHolder.getInstance().position >= 0.5f;
        return ret;
    }

    @Override
    public final int getPlayPosition() {
        // Reports the content layer's current height in pixels, which is 0 before the first
        // layout.
        return contentLayer.getHeight();
    }

    @Override
    public final int getDuration() {
        // Reports the content layer's current width in pixels, which is 0 before the first layout.
        return contentLayer.getWidth();
    }

    /**
     * Id 8888 is set only by onViewAttached, so this reports whether a custom view has been
     * inserted into contentLayer.
     */
    @Override
    public final boolean isPlaying() {
        View child = contentLayer.findViewById(8888);
        if (child != null) {
            return true;
        }
        return false;
    }

    public final void setPlayClickListener(View.OnClickListener playClickListener) {
        // performPlayClick triggers whatever listener is set here.
        playButtonContainer.setOnClickListener(playClickListener);
    }

    public final void setShareClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // shareButton exists only when viewType is not 1.
        if (shareButton != null) {
            shareButton.setOnClickListener(this.itemClickListener);
        }
    }

    /**
     * favoriteButton exists only when viewType is not 1, so this method serves that layout only.
     * The stored flag is what refreshTheme and onPositionChanged redraw from.
     */
    public final void setCollected(boolean collected) {
        updateCollectIcon(collected, isActiveForUser());
        this.collected = collected;
    }

    public final void setDividerVisible(boolean isVisible) {
        topDivider.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public final int getDividerHeight() {
        // An INVISIBLE divider still counts its full layout height; only GONE gives 0.
        int result = topDivider.getVisibility() == GONE ? 0 : topDivider.getLayoutParams().height;
        return result;
    }

    /**
     * Reapplies every color and icon for the current style, from isActiveForUser and night mode.
     * Call it after a theme change or after active changes; views that the current viewType lacks
     * are skipped by viewType or null checks.
     */
    public final void refreshTheme() {
        // The divider is black in the white-on-dark style and the page background otherwise.
        // onPositionChanged blends between the same two colors.
        if (isActiveForUser()) {
            topDivider.setBackgroundColor(Color.BLACK);
        } else {
            topDivider.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
        }
        titleView.setTextColor(ThemeManager.getInstance().theme.getColor("absolute_white"));
        durationView.setTextColor(ThemeManager.getInstance().theme.getColor("default_50_gray"));
        durationView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_dark"));
        TimeTextView.highlightColon(durationView);
        if (viewType == 1) {
            CardToolbar cardBottomBar = bottomBar;
            cardBottomBar.tagText.setTextColor(ThemeManager.getInstance().theme.getColor("absolute_white"));
            cardBottomBar.sourceText.setTextColor(ThemeManager.getInstance().theme.getColor("absolute_white"));
            cardBottomBar.timeText.setTextColor(ThemeManager.getInstance().theme.getColor("absolute_white"));
            cardBottomBar.commentText.setTextColor(ThemeManager.getInstance().theme.getColor("absolute_white"));
            // The comment icon is sized to the same square as the close mark in CardToolbar.
            int size = (int) ResourceUtil.getDimension(R.dimen.infoflow_bottom_bar_comment_image_width);
            Drawable resizeImage;
            // Night mode picks the plain icon and day mode the _wt variant; the close mark below
            // follows the same rule.
            if (ResourceUtil.isNightMode()) {
                resizeImage = ResourceUtil.getDrawable("infoflow_toolbar_comment.png");
            } else {
                resizeImage = ResourceUtil.getDrawable("infoflow_toolbar_comment_wt.png");
            }
            // setCompoundDrawables uses the bounds as they are set, so they have to be set first.
            resizeImage.setBounds(0, 0, size, size);
            cardBottomBar.commentText.setCompoundDrawables(resizeImage, null, null, null);

            String closeDrawable;
            if (ResourceUtil.isNightMode()) {
                closeDrawable = "infoflow_close.png";
            } else {
                closeDrawable = "infoflow_close_wt.png";
            }
            cardBottomBar.closeIcon.setImageDrawable(ResourceUtil.getDrawable(closeDrawable));
        } else {
            updateCollectIcon(collected, isActiveForUser());
            updateCommentCount(commentCount);
        }
        // commentCountView exists only when viewType is not 1.
        if (commentCountView != null) {
            TextView commentCount = commentCountView;
            commentCount.setTextColor(ThemeManager.getInstance().theme.getColor(isActiveForUser() ? "absolute_white" : "default_grey"));
        }
        coverImage.useVideoColor = isActiveForUser();
        coverImage.applyTheme();
        if (shareButton != null) {
            // The alpha-wrapped share icon is used only in the plain style and when filters are
            // supported. Otherwise a white-tinted icon is used.
            if (!isActiveForUser() && ResourceUtil.isFilterSupported()) {
                AlphaDrawable filter = new AlphaDrawable(getResources(), ResourceUtil.getDrawable("share_icon_dark.png"), alphaValue);
                Drawable shareDrawable = ResourceUtil.wrapDrawable(filter);
                shareButton.setImageDrawable(shareDrawable);
            } else {
                shareButton.setImageDrawable(DrawableUtil.getTintedDrawable("share_icon_dark.png", "absolute_white"));
            }
        }
        RelativeLayout barContainer = bottomBarContainer;
        String barColor = isActiveForUser() ? "default_dark" : "default_background_color";
        barContainer.setBackgroundColor(ThemeManager.getInstance().theme.getColor(barColor));
        playButton.applyColors();
    }

    /**
     * Picks one of four collect icons by state and style and wraps it with the current alphaValue.
     * whiteTheme selects the infoflow_collect pair; otherwise the toolbar pair is used.
     */
    private void updateCollectIcon(boolean collected, boolean whiteTheme) {
        if (collected) {
            AlphaDrawable wd = new AlphaDrawable(getResources(), ResourceUtil.getDrawable(whiteTheme ? "infoflow_collected.png" : "infoflow_toolbar_collect_selected.png"), alphaValue);
            Drawable resizeImage = ResourceUtil.wrapDrawable(wd);
            favoriteButton.imageView.setImageDrawable(resizeImage);
        } else {
            AlphaDrawable wd = new AlphaDrawable(getResources(), ResourceUtil.getDrawable(whiteTheme ? "infoflow_collect.png" : "infoflow_toolbar_collect.png"), alphaValue);
            Drawable resizeImage = ResourceUtil.wrapDrawable(wd);
            favoriteButton.imageView.setImageDrawable(resizeImage);
        }
    }

    /**
     * Inserts the player's view at childCount - 2, just below titleView and titleShade. With the
     * constructor's six children it lands at index 4, so the title and its shade keep drawing over
     * the video. Id 8888 is what isPlaying looks for, and a null view does nothing, not even the
     * dispatch.
     */
    @Override
    public final void onViewAttached(View view) {
        if (view != null) {
            view.setId(8888);
            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            contentLayer.addView(view, contentLayer.getChildCount() - 2, layout);
            playButtonContainer.setVisibility(View.GONE);
        } else {
            return;
        }
        // Hides the duration badge and stops any cover animation before sending action 130.
        durationView.setVisibility(View.GONE);
        coverImage.clearAnimation();
        eventDispatcher.dispatch(130, null, null);
    }

    /**
     * Restores the idle look. The play button comes back only if setPlayButtonVisible last allowed
     * it; the duration badge always comes back, and the title returns to full alpha.
     */
    @Override
    public final void onStop() {
        if (playButtonEnabled) {
            playButtonContainer.setVisibility(View.VISIBLE);
        }
        durationView.setVisibility(View.VISIBLE);
        durationView.clearAnimation();
        eventDispatcher.dispatch(131, null, null);
        showTitle();
    }

    @Override
    public final void onRelease() {
    }

    /**
     * The guide and the play button are restored only when a guide overlay is set.
     */
    @Override
    public final void reset() {
        super.reset();
        showTitle();
        if (cardListener != null) {
            cardListener.reset();
            setPlayButtonVisible(true);
        }
    }

    @Override
    public final void onEvent(int eventId, Object obj) {
        // The end of the video goes on (406, to the next card) only while this card is attached to a
        // parent; near the end the next one is announced (461).
        if (eventId == VideoPlayerManager.EVENT_PLAY_ENDED) {
            if (getParent() != null) {
                EventBundle param = EventBundle.obtain();
                param.put(EventKeys.SLIDE_INDEX, slideIndex);
                eventDispatcher.dispatch(406, param, null);
                param.recycle();
            }
        } else if (eventId == VideoPlayerManager.EVENT_TITLE_TOGGLE) {
            // obj must be a non-null Boolean here. True shows the title at once; false fades it
            // out.
            if ((Boolean) obj) {
                showTitle();
            } else {
                // Any running fade is cancelled first, so two animators never write the title
                // alpha at the same time.
                if (titleFadeAnimator != null) {
                    titleFadeAnimator.cancel();
                }
                // The fade runs for 1000 ms on an ease curve. Its listener gets the current alpha
                // and its negation, which is the change that brings it to 0. A title that is
                // already invisible starts no animation.
                if (0f != titleView.getAlpha()) {
                    titleFadeAnimator = ValueAnimator.ofFloat(0, 1);
                    float startAlpha = titleView.getAlpha();
                    titleFadeAnimator.addUpdateListener(new AlphaAnimationListener(this, startAlpha, 0f - startAlpha));
                    titleFadeAnimator.setDuration(1000);
                    titleFadeAnimator.setInterpolator(new EaseInterpolator());
                    titleFadeAnimator.start();
                }
            }
        } else if (eventId == VideoPlayerManager.EVENT_NEXT_SOON) {
            // Unlike the end event, this one is sent whether or not the card has a parent.
            EventBundle param = EventBundle.obtain();
            param.put(EventKeys.SLIDE_INDEX, slideIndex);
            eventDispatcher.dispatch(461, param, null);
            param.recycle();
        } else if (eventId == VideoPlayerManager.EVENT_SHARE_CLICK) {
            eventDispatcher.dispatch(492, null, null);
        }
    }

    /**
     * Sets the title to invisible at once. Any fade is stopped first, so it cannot change the
     * alpha again afterwards.
     */
    public final void hideTitle() {
        if (titleFadeAnimator != null) {
            titleFadeAnimator.cancel();
        }
        titleView.setAlpha(0f);
    }

    private void showTitle() {
        if (titleFadeAnimator != null) {
            titleFadeAnimator.cancel();
        }
        titleView.setAlpha(1f);
    }

    /**
     * Runs the listener set by setPlayClickListener as if the cover had been tapped.
     */
    public final void performPlayClick() {
        playButtonContainer.performClick();
    }

    public final void setBottomBarVisible(boolean isVis) {
        if (bottomBarContainer != null) {
            if (isVis) {
                bottomBarContainer.setVisibility(View.VISIBLE);
            } else {
                bottomBarContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empties the custom view container through pausePlayback first, so it holds at most one view.
     * The view is taken off its old parent because an Android view can have only one parent.
     */
    @Override
    public final void attachView(View video) {
        pausePlayback();
        if (video.getParent() != null && (video.getParent() instanceof ViewGroup)) {
            ((ViewGroup) video.getParent()).removeView(video);
        }
        customViewContainer.setVisibility(View.VISIBLE);
        customViewContainer.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public final void setCoverMaskVisible(boolean isVisible) {
        if (isVisible) {
            coverMask.setVisibility(View.VISIBLE);
        } else {
            coverMask.setVisibility(View.GONE);
        }
    }

    /**
     * Also the first step of attachView. Removing the view and hiding the container leaves the
     * cover stack visible again.
     */
    @Override
    public final void pausePlayback() {
        customViewContainer.removeAllViews();
        customViewContainer.setVisibility(View.GONE);
    }

    /**
     * Fires the share listener with a null view, so that listener must not depend on its argument.
     */
    public final void performItemClick() {
        if (itemClickListener != null) {
            itemClickListener.onClick(null);
        }
    }

    /**
     * The flag is remembered for onStop. While a custom view is present, enabling it does
     * not reveal the button.
     */
    public final void setPlayButtonVisible(boolean visible) {
        playButtonEnabled = visible;
        if (visible) {
            if (!isPlaying()) {
                playButtonContainer.setVisibility(View.VISIBLE);
            }
        } else {
            playButtonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The value is passed to the base class and also used unchanged as the top shade's alpha.
     */
    @Override
    public final void setTouchStartX(float x) {
        super.setTouchStartX(x);
        topShade.setAlpha(x);
    }

    /**
     * The same value also sets the title shade's alpha and, when a guide overlay is set, the
     * overlay's alpha.
     */
    @Override
    public final void setTouchStartY(float y) {
        super.setTouchStartY(y);
        titleShade.setAlpha(y);
        if (cardListener != null) {
            cardListener.setOverlayAlpha(y);
        }
    }

    @Override
    public final void setSlideDistance(float x) {
        super.setSlideDistance(x);
        // The action bar shade exists only when viewType is not 1.
        if (actionBarShade != null) {
            actionBarShade.setAlpha(x);
        }
    }

    /**
     * Blends the bar, divider and count colors by overLap on every call. Icons are swapped only at
     * slideState 1 (white style) or 2 (plain style); any other state leaves them as they are.
     */
    @Override
    public final void onPositionChanged(float overLap, float slideOffset, int slideState) {
        super.onPositionChanged(overLap, slideOffset, slideState);
        int bkgd = ResourceUtil.blendColor(ThemeManager.getInstance().theme.getColor("default_background_color"), ThemeManager.getInstance().theme.getColor("default_dark"), overLap);
        bottomBarContainer.setBackgroundColor(bkgd);

        int divider_bg = ResourceUtil.blendColor(ThemeManager.getInstance().theme.getColor("default_background_color"), Color.BLACK, overLap);
        topDivider.setBackgroundColor(divider_bg);

        if (commentCountView != null) {
            int commentCountColor = ResourceUtil.blendColor(ThemeManager.getInstance().theme.getColor("default_grey"), ThemeManager.getInstance().theme.getColor("absolute_white"), overLap);
            commentCountView.setTextColor(commentCountColor);
        }
        if (slideState == 2 || slideState == 1) {
            boolean whiteTheme = slideState == 1;
            if (viewType != 1) {
                updateCollectIcon(collected, whiteTheme);
                commentButton.setWhiteTheme(whiteTheme);
                commentButton.setCommentCount(String.valueOf(commentCount));
            }
            if (shareButton != null) {
                if (!whiteTheme && ResourceUtil.isFilterSupported()) {
                    AlphaDrawable filter = new AlphaDrawable(getResources(), ResourceUtil.getDrawable("share_icon_dark.png"), alphaValue);
                    Drawable shareDrawable = ResourceUtil.wrapDrawable(filter);
                    shareButton.setImageDrawable(shareDrawable);
                } else {
                    shareButton.setImageDrawable(DrawableUtil.getTintedDrawable("share_icon_dark.png", "absolute_white"));
                }
            }
            // The cover theme is applied with ChannelDrawables disabled and is re-enabled right
            // after.
            ChannelDrawables.setEnabled(false);
            coverImage.useVideoColor = whiteTheme;
            coverImage.applyTheme();
            ChannelDrawables.setEnabled(true);
        }
    }

    /**
     * Only PLAYER_STATE_CHANGED is registered, and onPlayerStateChanged checks the id again.
     */
    @Override
    public final void onEvent(Event event) {
        onPlayerStateChanged(event);
    }

    public final void onPlayerStateChanged(Event event) {
        // Reacts only when playback reaches Playing while no view with id 8888 is in contentLayer.
        // It then hides the guide and allows the play button again.
        if (event.id == NotificationIds.PLAYER_STATE_CHANGED && event.data == BottomState.Playing && !isPlaying()) {
            if (cardListener != null) {
                cardListener.setGuideVisible(false);
            }
            setPlayButtonVisible(true);
        }
    }

}
