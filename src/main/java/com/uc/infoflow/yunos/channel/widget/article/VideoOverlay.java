/*
 * Builds a video card with four parts: a top bar (avatar, title, favourite badge), a description
 * with share, comment and love buttons, a video area (thumbnail, play button, player slot) and a
 * translucent fade mask on top. An int state, moved through setState, fades the info bar between
 * alpha 0.5 and 0.1 with two AlphaAnimations. Their listeners write back into the same state and
 * toggle the controls. A 3000 ms delayed message drives the bar to STATE_HIDE. Player callbacks
 * insert the player view under id 8889, remove it in onStop and report each step to the
 * ActionListener as numbered actions.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.Params;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.auto.theme.ThemeImageView;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.image.view.AsyncImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.business.adapter.ImageLoader;
import com.uc.infoflow.yunos.business.feed.items.CopyableItemData;
import com.uc.infoflow.yunos.business.media.PlayerViewCallback;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionIds;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.widget.video.CardActions;
import com.uc.infoflow.yunos.channel.widget.video.ResumeCircleView;
import com.uc.infoflow.yunos.channel.widget.video.VideoCoverView;

public class VideoOverlay extends FrameLayout implements View.OnClickListener, PlayerViewCallback, CardActions {
    private final boolean DEBUG = false;
    private FrameLayout contentContainer;
    /**
     * Used by both the dim and undim AlphaAnimations; the fade-mask animators use their own 300
     * ms.
     */
    private final int FADE_DURATION = 600;
    /**
     * The listener classes read and rewrite this field directly, bypassing setState's rules; it
     * starts at STATE_NONE.
     */
    public int state = PlayState2.STATE_NONE;
    /**
     * Receives every numbered action this view reports; bundles passed to it are recycled as soon
     * as the call returns, so it must not keep them.
     */
    ActionListener callback;
    private LinearLayout contentBar;
    FrameLayout videoContainer;
    /**
     * Player view given to onViewAttached; onStop detaches it from its parent but keeps this
     * reference.
     */
    View customView = null;
    private ImageView thumbnailView;
    VideoCoverView playbackBar;
    int mCount = 0;
    ResumeCircleView playButton;
    /**
     * Topmost child covering the whole card; only the two fade animators and their listeners
     * change its alpha and visibility.
     */
    FrameLayout fadeMask;
    LinearLayout topBar;
    private LinearLayout infoPanel;
    /**
     * Kept so bindVideoInfo can reapply topMargin = barHeight and put the video back under the top
     * bar.
     */
    FrameLayout.LayoutParams videoLayoutParams;
    /**
     * Full-size layer above the info bar; its touch listener pushes the state to STATE_SHOW.
     */
    FrameLayout touchOverlay;
    ValueAnimator fadeInAnimator;
    ValueAnimator fadeOutAnimator;
    private AlphaAnimation dimAnimation;
    private AlphaAnimation undimAnimation;
    private WeakHandler messageHandler;
    /**
     * Set to 56 dp in the constructor; it is both the top bar's height and the video container's
     * top margin.
     */
    private int barHeight = 0;
    /**
     * Black layer over the player inside videoContainer; pausePlayback empties and hides it, and
     * attachView shows it holding one view.
     */
    private FrameLayout dimLayer;
    FrameLayout playerContainer;
    AsyncImageView avatarView;

    TextView titleView;
    TextView descriptionView;

    /**
     * Stored by bindVideoInfo; refreshFavoriteState reads its checked flag, so an item must be
     * bound before that call.
     */
    private CopyableItemData videoInfo;
    private FrameLayout favoriteBadge;
    TextView favoriteText;
    View mEmptyView;
    TextView shareButton;
    TextView commentButton;
    TextView loveButton;
    private ImageLoader imageLoader;

    /**
     * Builds the whole view tree up front. Children are added to this FrameLayout in the order
     * info bar, touch overlay, content container, fade mask. The mask therefore draws on top, and
     * the touch overlay sits between the info bar and the video area.
     */
    public VideoOverlay(Context context, ActionListener eventClickListener) {
        super(context);
        this.callback = eventClickListener;

        setBackgroundColor(Color.parseColor("#151515"));

        topBar = new LinearLayout(getContext());
        int padding = ResourceUtil.dpToPx(14f);

        // A 56 dp bar with 14 dp padding top and bottom leaves 56 - 28 = 28 dp inside, matching
        // the 28 dp avatar.
        barHeight = ResourceUtil.dpToPx(56.0f);
        topBar.setPadding(padding, padding, padding, padding);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setOnClickListener(this);
        {
            avatarView = new AsyncImageView(getContext());
            imageLoader = new ImageLoader();
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(
                    (int) DensityUtil.dipToPx(getContext(), 28), (int) DensityUtil.dipToPx(getContext(), 28));
            avatarParams.gravity = Gravity.CENTER;
            avatarParams.rightMargin = (int) DensityUtil.dipToPx(getContext(), 6);
            topBar.addView(avatarView, avatarParams);

            titleView = new TextView(getContext());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DensityUtil.dipToPx(AppContextHolder.getApplicationContext(), 15));
            titleView.setGravity(Gravity.LEFT);
            // Weight 1 gives the title all the width left after the avatar and the favourite
            // badge.
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            titleParams.gravity = Gravity.CENTER_VERTICAL;
            topBar.addView(titleView, titleParams);

            favoriteBadge = new FrameLayout(getContext());
            ShapeDrawable strokeRect = ChannelDrawables.createStrokeRect(ThemeManager.getInstance().colors.getColor("absolute_white"),
                    255, ResourceUtil.dpToPx(0.5f));
            favoriteBadge.setBackgroundDrawable(strokeRect);

            TextView tv = new TextView(getContext());
            favoriteText = tv;
            // Starting text only; refreshFavoriteState replaces the text, border and clickability
            // once an item is bound.
            tv.setText(ResourceUtil.getString(R.string.media_controller_have_added_fav));
            tv.setGravity(Gravity.CENTER);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, ResourceUtil.dpToPx(25.f), Gravity.CENTER);
            layoutParams.leftMargin = layoutParams.rightMargin = ResourceUtil.dpToPx(11.f);

            favoriteBadge.addView(tv, layoutParams);
            topBar.addView(favoriteBadge);
        }

        // getInfoBar creates contentBar lazily, so this call and the later ones return the same
        // layout. The top bar goes in first, then an empty spacer, then the info panel.
        getInfoBar().addView(topBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight));
        mEmptyView = new View(getContext());
        getInfoBar().addView(mEmptyView);
        int textSize = ResourceUtil.dpToPx(14f);
        int textColor = ThemeManager.getInstance().colors.getColor("absolute_white");
        int strokeColor = ThemeManager.getInstance().colors.getColor("default_light_grey");
        int leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_padding);


        int btnBarHeight = (int) ResourceUtil.getDimension(R.dimen.info_flow_card_bottom_bar_height);
        LinearLayout btnBar = new LinearLayout(getContext());
        btnBar.setOrientation(LinearLayout.HORIZONTAL);
        btnBar.setGravity(Gravity.CENTER_VERTICAL);
        btnBar.setPadding(leftMargin, 0, leftMargin, 0);

        descriptionView = new TextView(getContext());
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LinearLayout.LayoutParams descViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descViewParams.topMargin = ResourceUtil.dpToPx(10);
        descViewParams.leftMargin = leftMargin;
        descViewParams.rightMargin = leftMargin;
        descriptionView.setTextColor(textColor);
        descriptionView.setMaxLines(5);

        {
            infoPanel = new LinearLayout(getContext());
            infoPanel.setOrientation(LinearLayout.VERTICAL);
            infoPanel.addView(descriptionView, descViewParams);
            // A width of -1 is MATCH_PARENT; the row height comes from the card bottom-bar
            // dimension.
            infoPanel.addView(btnBar, -1, btnBarHeight);
        }

        // Shared by the three button containers. Weight 1 each splits btnBar's width into equal
        // thirds, after its side padding and the two 1 px separators.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        btnParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Each button wraps its own content and is centred inside its third.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams(1, ResourceUtil.dpToPx(16f));
        sepParams.gravity = Gravity.CENTER_VERTICAL;
        View sep1 = new View(getContext()); //分割线
        sep1.setBackgroundColor(strokeColor);
        View sep2 = new View(getContext());
        sep2.setBackgroundColor(strokeColor);
        //分享
        {
            int btnSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_video_btn_size);
            shareButton = new TextView(getContext());
            shareButton.setText(ResourceUtil.getString(R.string.video_player_share));
            shareButton.setTextColor(textColor);
            Drawable shareDrawable = ResourceUtil.getDrawable("share_icon_light.png");
            // setCompoundDrawables draws with the drawable's own bounds, so each icon is given a
            // btnSize square before being set.
            shareDrawable.setBounds(0, 0, btnSize, btnSize);
            shareButton.setCompoundDrawables(shareDrawable, null, null, null);
            shareButton.setCompoundDrawablePadding(ResourceUtil.dpToPx(4f));
            shareButton.setGravity(Gravity.CENTER);
            shareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            FrameLayout btnContainer = new FrameLayout(getContext());
            btnContainer.setLayoutParams(btnParams);
            btnContainer.addView(shareButton, contentParams);
            {
                commentButton = new TextView(getContext());
                commentButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                commentButton.setSingleLine(true);
                commentButton.setTextColor(textColor);
                commentButton.setGravity(Gravity.CENTER);

                Drawable commentDrawable = ResourceUtil.getDrawable("infoflow_toolbar_comment_wt.png");
                commentDrawable.setBounds(0, 0, btnSize, btnSize);
                commentButton.setCompoundDrawables(commentDrawable, null, null, null);
                commentButton.setCompoundDrawablePadding(ResourceUtil.dpToPx(4f));
                FrameLayout container = new FrameLayout(getContext());
                container.setLayoutParams(btnParams);
                container.addView(commentButton, contentParams);
                //喜欢
                {
                    loveButton = new TextView(getContext());
                    loveButton.setText(ResourceUtil.getString(R.string.video_player_love));
                    loveButton.setGravity(Gravity.CENTER);

                    // The 0xFFFFFFFF multiplier keeps each colour channel, then textColor is added
                    // per channel and clamped at 255, which tints the heart; setFavorited later
                    // swaps in its own filter.
                    LightingColorFilter filter = new LightingColorFilter(0xFFFFFFFF, textColor);
                    Drawable btnDrawable = ResourceUtil.getDrawable("icon_heart.png");
                    btnDrawable.setColorFilter(filter);
                    btnDrawable.setBounds(0, 0, btnSize, btnSize);
                    loveButton.setCompoundDrawables(btnDrawable, null, null, null);
                    loveButton.setCompoundDrawablePadding(ResourceUtil.dpToPx(4f));
                    loveButton.setTextColor(textColor);

                    FrameLayout container1 = new FrameLayout(getContext());
                    container1.setLayoutParams(btnParams);
                    container1.addView(loveButton, contentParams);
                    btnBar.addView(btnContainer);
                    btnBar.addView(sep1, sepParams);
                    btnBar.addView(container);
                    btnBar.addView(sep2, sepParams);
                    btnBar.addView(container1);
                }
            }
        }

        LinearLayout contentBar = getInfoBar();
        contentBar.addView(infoPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        touchOverlay = new FrameLayout(getContext());
        addView(getInfoBar(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(touchOverlay, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        int videoHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_small_image_height);
        videoContainer = new FrameLayout(getContext());
        // The height comes from a dimension resource. topMargin barHeight pushes the video just
        // below the top bar, since both start at the card's top edge.
        videoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, videoHeight);
        videoLayoutParams.topMargin = barHeight;
        playerContainer = new FrameLayout(getContext());
        videoContainer.addView(playerContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        dimLayer = new FrameLayout(getContext());
        // Stays GONE until attachView puts a view into it.
        dimLayer.setBackgroundColor(0xff000000);
        dimLayer.setVisibility(View.GONE);
        videoContainer.addView(dimLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        getContentContainer().addView(videoContainer, videoLayoutParams);
        {
            FrameLayout playerContainer = this.playerContainer;
            if(thumbnailView == null) {
                thumbnailView = new ThemeImageView(getContext(), true);
                thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
                thumbnailView.setImageDrawable(new ColorDrawable(0xff000000));
            }
            playerContainer.addView(thumbnailView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // playerContainer stacks thumbnail, playback cover and play button in that order; a
            // player view added later by onViewAttached draws above all three.
            playbackBar = new VideoCoverView(getContext());
            this.playerContainer.addView(playbackBar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            playButton = new ResumeCircleView(getContext());
            int playBtnSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_video_play_btn_size);
            this.playerContainer.addView(playButton, new FrameLayout.LayoutParams(playBtnSize, playBtnSize, Gravity.CENTER));
        }
        //fadeout mask
        addView(getContentContainer(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        {
            fadeMask = new FrameLayout(getContext());
            fadeMask.setBackgroundColor(Color.parseColor("#E6151515"));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(fadeMask, layoutParams);
            //animator在这里初始化
            fadeInAnimator = new ValueAnimator();
            fadeInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            fadeInAnimator.setDuration(300);

            fadeOutAnimator = new ValueAnimator();
            fadeOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            fadeOutAnimator.setDuration(300);

            fadeInAnimator.setFloatValues(0.f, 1.0f);
            fadeOutAnimator.setFloatValues(1.f, 0.f);

            OverlayAlphaUpdater fadeUpdate = new OverlayAlphaUpdater(this);
            fadeInAnimator.addUpdateListener(fadeUpdate);
            fadeOutAnimator.addUpdateListener(fadeUpdate);

            // The show listener sits on the fade-out and the hide listener on the fade-in: the
            // mask is visible while fading out, gone while fading in, and both end with alpha back
            // at 1.
            fadeOutAnimator.addListener(new OverlayShowListener(this));
            fadeInAnimator.addListener(new OverlayHideListener(this));

            // Goes 0.5 to 0.1 over 600 ms, and fillAfter holds 0.1 after the end; undimAnimation
            // reverses it. Both listeners disable controls when they start.
            dimAnimation = new AlphaAnimation(0.5f, 0.1f);
            dimAnimation.setFillAfter(true);
            dimAnimation.setDuration(FADE_DURATION);
            dimAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            dimAnimation.setAnimationListener(new DimAnimationListener(this));

            undimAnimation = new AlphaAnimation(0.1f, 0.5f);
            undimAnimation.setFillAfter(true);
            undimAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            undimAnimation.setDuration(FADE_DURATION);
            undimAnimation.setAnimationListener(new UndimAnimationListener(this));

            // This local contentBar is the same info bar getInfoBar returns. It stays invisible
            // until setState takes the branch that sets it VISIBLE.
            contentBar.setVisibility(INVISIBLE);
        }
        touchOverlay.setOnTouchListener(new OverlayTouchListener(this));
        messageHandler = new WeakHandler(this);

        playButton.applyColors();
        playbackBar.applyTheme();
        avatarView.display();
        titleView.setTextColor(ThemeManager.getInstance().colors.getColor("absolute_white"));
    }

    // Message 1 is the delayed hide scheduled by scheduleHide().
    final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Goes through setState's transition rules instead of writing state directly.
                setState(PlayState2.STATE_HIDE);
                break;
            default:
                break;
        }
    }

    /**
     * Changes nothing when newState equals the current state.
     * StateIndexMap2.stateIndexMap[newState - 1] picks the branch, so newState must be at least 1
     * and inside the table. A branch that returns early keeps the old state or sets its own.
     * Branches that break, and any index without a case, end by storing newState.
     */
    public final void setState(int newState) {
        if (newState != this.state) {
            switch (StateIndexMap2.stateIndexMap[(newState - 1)]) {
                case 4:
                    // From loading, playing or shown, this branch drops the pending hide and parks
                    // state at STATE_PAUSE instead of newState.
                    if ((this.state == PlayState2.STATE_LOADING)
                            || (this.state == PlayState2.STATE_PLAY)
                            || (this.state == PlayState2.STATE_SHOW)) {
                        messageHandler.removeMessages(1);
                        this.state = PlayState2.STATE_PAUSE;
                        return;
                    }

                    // Cancelling the dim also runs DimAnimationListener.onAnimationEnd, which
                    // reports action 400 and may rewrite state before newState replaces it.
                    if (this.state == PlayState2.STATE_HIDE) {
                        this.dimAnimation.cancel();
                    }
                    messageHandler.removeMessages(1);
                    if ((this.contentBar != null)
                            && (this.undimAnimation != null)
                            && (this.contentBar.getAlpha() != 0.5F)) {
                        this.contentBar.startAnimation(this.undimAnimation);
                    }
                    break;
                case 5:
                    // Error and pause block this branch. Otherwise the pending hide is dropped,
                    // controls are re-enabled, any dim is stopped and the info bar is made
                    // visible.
                    if ((this.state == PlayState2.STATE_ERROR)
                            || (this.state == PlayState2.STATE_PAUSE)) {
                        return;
                    }
                    messageHandler.removeMessages(1);
                    setControlsEnabled(true);
                    this.dimAnimation.cancel();
                    this.contentBar.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // Dims the info bar. Prepare, hide and pause keep their state unchanged. From
                    // error, state only moves to STATE_PREPARE, with no animation.
                    if ((this.state == PlayState2.STATE_PREPARE)
                            || (this.state == PlayState2.STATE_HIDE)
                            || (this.state == PlayState2.STATE_PAUSE)) {
                        return;
                    }

                    if (this.state == PlayState2.STATE_ERROR) {
                        this.state = PlayState2.STATE_PREPARE;
                        return;
                    }

                    // Cancelling a running undim runs its end callback, which queues a hide unless
                    // state is STATE_COMPLETE; the removeMessages call that follows drops that
                    // hide again.
                    if (this.state == PlayState2.STATE_SHOW) {
                        this.undimAnimation.cancel();
                    }
                    messageHandler.removeMessages(1);
                    this.contentBar.startAnimation(this.dimAnimation);
                    break;
                case 2:
                    // Undims the info bar unless playback is loading, playing, paused or complete;
                    // from STATE_HIDE the running dim is cancelled first.
                    if ((this.state == PlayState2.STATE_LOADING)
                            || (this.state == PlayState2.STATE_PLAY)
                            || (this.state == PlayState2.STATE_PAUSE)
                            || (this.state == PlayState2.STATE_COMPLETE)) {
                        return;
                    }
                    if (this.state == PlayState2.STATE_HIDE) {
                        this.dimAnimation.cancel();
                    }
                    messageHandler.removeMessages(1);
                    this.contentBar.startAnimation(this.undimAnimation);
                    break;
                case 6:
                    // Queues the delayed hide except in error or prepare; a hide that is already
                    // queued is left in place.
                    if ((this.state == PlayState2.STATE_ERROR)
                            || (this.state == PlayState2.STATE_PREPARE)) {
                        return;
                    }

                    scheduleHide();
                    break;
                case 1:
                    // Hides the info bar at once, with no animation, and leaves any pending hide
                    // message queued.
                    this.contentBar.setVisibility(View.INVISIBLE);
                    break;
            }

            this.state = newState;
        }
    }

    /**
     * Switches the seven interactive views of the info bar together. The dim and undim listeners
     * turn them off when their animations start; undim's end, or setState's visible branch, turns
     * them back on.
     */
    final void setControlsEnabled(boolean enabled) {
        shareButton.setEnabled(enabled);
        commentButton.setEnabled(enabled);
        favoriteText.setEnabled(enabled);
        loveButton.setEnabled(enabled);
        descriptionView.setEnabled(enabled);
        avatarView.setEnabled(enabled);
        titleView.setEnabled(enabled);
    }

    /**
     * Creates the info bar lazily with view id 1 and alpha 0.5. The constructor calls this several
     * times and depends on getting the same instance each time.
     */
    private LinearLayout getInfoBar() {
        if (contentBar == null) {
            contentBar = new LinearLayout(getContext());
            contentBar.setOrientation(LinearLayout.VERTICAL);
            contentBar.setId(1);
            contentBar.setAlpha(0.5f);
        }

        return contentBar;
    }

    /**
     * Created lazily like the info bar; it holds videoContainer and is added to this view once.
     */
    private FrameLayout getContentContainer() {
        if (contentContainer == null) {
            contentContainer = new FrameLayout(getContext());
        }

        return contentContainer;
    }

    /**
     * Queues message 1 for 3000 ms later, and handleMessage turns it into setState(STATE_HIDE).
     * Most setState branches remove message 1 before acting, so an earlier hide does not fire
     * after them.
     */
    final void scheduleHide() {
        Message msg = Message.obtain();
        msg.what = 1;
        messageHandler.sendMessageDelayed(msg, 3000L);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Swaps the love icon between filled and outline. It is tinted with the theme's red or white
     * through a LightingColorFilter: the 0xFFFFFFFF multiplier keeps each channel, then the chosen
     * colour is added with clamping at 255. Bounds are set again because setCompoundDrawables
     * takes them from the drawable.
     */
    public final void setFavorited(boolean favorited) {
        int btnSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_video_btn_size);
        int bg;
        LightingColorFilter filter;
        if (favorited) {
            bg = ThemeManager.getInstance().colors.getColor("default_red");
            filter = new LightingColorFilter(0xFFFFFFFF, bg);
        } else {
            bg = ThemeManager.getInstance().colors.getColor("absolute_white");
            filter = new LightingColorFilter(0xFFFFFFFF, bg);
        }
        Drawable btnDrawable = ResourceUtil.getDrawable(favorited ? "icon_hearted.png" : "icon_heart.png");
        btnDrawable.setBounds(0, 0, btnSize, btnSize);
        btnDrawable.setColorFilter(filter);
        loveButton.setCompoundDrawables(btnDrawable, null, null, null);
        invalidate();
    }

    @Override
    public final int getPlayPosition() {
        return playerContainer.getHeight();
    }

    @Override
    public final int getDuration() {
        return playerContainer.getWidth();
    }

    @Override
    public final boolean isPlaying() {
        // Matches the id that onViewAttached() assigns.
        return playerContainer.findViewById(8889) != null;
    }

    /**
     * Shows view inside dimLayer at full size. pausePlayback first empties and hides dimLayer, so
     * it holds one view at a time. The view is then removed from any old parent, because Android
     * throws when adding a view that already has one.
     */
    @Override
    public final void attachView(View view) {
        pausePlayback();
        if ((view.getParent() != null) && (view.getParent() instanceof ViewGroup)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dimLayer.setVisibility(VISIBLE);
        dimLayer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Null is ignored and keeps the previous item. Otherwise the item is stored for
     * refreshFavoriteState, and the avatar is loaded from its url at a 60 dp size. Its description
     * becomes the title, the favourite badge is refreshed, and the video's top margin is reapplied
     * under the now visible top bar.
     */
    public final void bindVideoInfo(final CopyableItemData itemData) {
        if (itemData != null) {
            videoInfo = itemData;
            topBar.setVisibility(VISIBLE);
            String icon_url = itemData.url, title = itemData.description;
            imageLoader.display(icon_url, avatarView, ResourceUtil.dpToPx(60f));
            titleView.setText(title);
            refreshFavoriteState();
            videoLayoutParams.topMargin = barHeight;
            videoContainer.setLayoutParams(videoLayoutParams);

        }
    }

    /**
     * A media reset tears down playback through onStop, then reports action 406. A media-info
     * event with a Params payload has two ints and a text copied into a pooled EventBundle and
     * forwarded as action 408. Both ints are unboxed, so a null value throws NullPointerException.
     * Other events are ignored.
     */
    @Override
    public final void onEvent(int event, Object ext) {
        if (event == VideoPlayerManager.EVENT_MEDIA_RESET) {
            onStop();
            callback.handleAction(406, null, null);
        } else if ((event == VideoPlayerManager.EVENT_MEDIA_INFO) && (ext instanceof Params)) {
                int p1 = (Integer) ((Params) ext).get(ActionIds.ACTION_ID_21);
                int p2 = (Integer) ((Params) ext).get(ActionIds.ACTION_ID_20);
                String text = (String) ((Params) ext).get(ActionIds.ACTION_ID_22);
            EventBundle bundle = EventBundle.obtain();
            bundle.put(EventKeys.KEY_ARG_INT_1, p1);
            bundle.put(EventKeys.KEY_ARG_INT_2, p2);
            bundle.put(EventKeys.KEY_ARG_TEXT, text);
                callback.handleAction(408, bundle,null);
                bundle.recycle();
        }
    }

    /**
     * Null is ignored. The player view gets id 8889, which isPlaying looks for, and fills
     * playerContainer above the thumbnail. The play button and cover are hidden before action 130
     * is reported.
     */
    @Override
    public final void onViewAttached(View view) {
        if (view != null) {
            customView = view;
            customView.setId(8889);
            playerContainer.addView(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            playButton.setVisibility(GONE);
            playbackBar.setVisibility(GONE);
            callback.handleAction(130, null, null);
        }
    }

    /**
     * Undoes onViewAttached: the player view is removed from whatever parent holds it, and the
     * play button and cover are shown again. State is reset to STATE_NONE through setState, then
     * action 131 is reported. With no player view attached, only the reset and the report happen.
     */
    @Override
    public final void onStop() {
        if ((customView != null)
                && (customView.getParent() != null)) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }

        playButton.setVisibility(VISIBLE);
        playbackBar.setVisibility(VISIBLE);
        setState(PlayState2.STATE_NONE);
        callback.handleAction(131, null, null);
    }

    @Override
    public final void onRelease() {
    }

    /**
     * Empties and hides dimLayer; attachView calls this first, so whatever was attached there
     * before is removed.
     */
    @Override
    public final void pausePlayback() {
        dimLayer.removeAllViews();
        dimLayer.setVisibility(GONE);
    }

    /**
     * Reads videoInfo.checked, so bindVideoInfo must have stored an item first. When checked, the
     * badge shows the added text with no border and is not clickable. Otherwise it shows the
     * follow text inside a 0.5 dp stroke in the theme's absolute_white colour and accepts clicks.
     */
    public final void refreshFavoriteState() {
        boolean added = videoInfo.checked;
        favoriteText.setText(added ? ResourceUtil.getString(R.string.media_controller_have_added_fav) :  ResourceUtil.getString(R.string.infoflow_wemida_follow));
        ShapeDrawable strokeRect = added ? null : ChannelDrawables.createStrokeRect(ThemeManager.getInstance().colors.getColor("absolute_white"),
                255, ResourceUtil.dpToPx(0.5f));
        favoriteBadge.setBackgroundDrawable(strokeRect);
        favoriteText.setTextColor(ThemeManager.getInstance().colors.getColor("absolute_white"));
        favoriteText.setClickable(!added);
    }
}
