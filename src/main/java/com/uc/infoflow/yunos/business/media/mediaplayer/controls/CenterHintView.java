/*
 * Stacks the player's centre overlays in one FrameLayout: a resume/pause button, a buffering
 * indicator with percent and speed, a fast-forward/rewind hint and a user guide view. Three inputs
 * drive it. PlayerState playback-state callbacks show or hide the buffering indicator, and
 * progress callbacks show the seek hint while the user drags. The BottomState/HoverMode binding
 * sends HintState values for the button through CenterHintEventListener. showOnlyChild makes the
 * chosen overlay the only visible one and leaves the guide view alone. Sizes come from
 * layoutCenterViews according to viewMode, and themed colors and images are applied in onRelease.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.Params;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.guide.GuideManager;
import com.uc.infoflow.yunos.business.guide.GuideView;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionIds;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.BaseMediaController;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.PlaybackStateListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.PlayerState;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.ProgressListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.BottomState;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventBinder;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.HoverMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.ScreenMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.widget.LoadingLayout;
import com.uc.infoflow.yunos.business.media.mediaplayer.widget.LoadingSpinnerView;
import com.uc.infoflow.yunos.business.media.request.PlayerUtils;
import com.uc.webview.export.utility.Utils;

import java.util.List;

/**
 * 中心提示相关控件：恢复播放按钮，快进快退提示，buffering速度，用户引导。
 */

public final class CenterHintView extends BaseMediaController implements PlaybackStateListener, ProgressListener {

    /**
     * Root view that callers add to the player. Its children are added in this order: resume
     * button, buffering hint, seek hint, guide view.
     */
    public FrameLayout container;

    // 暂停状态下的播放三角形
    ImageView resumeButton;
    /**
     * Package-visible so that CenterHintEventListener can update it. It holds the resource name of
     * the icon currently shown, which onRelease reloads.
     */
    String resumeIconName;
    
    // 缓冲速度
    private LoadingLayout speedHint;

    // 快进快退提示
    private PlayerIconLayout centerHint;
    /**
     * Name of the last fast-forward or rewind icon shown, so onRelease can reapply it under a new
     * theme; it stays null until the first drag.
     */
    private String pendingIconName;

    // 横竖屏切换
    private final int hintStyle = 1;
    /**
     * Chooses the full-screen or mini dimension set in layoutCenterViews; after changing it, call
     * layoutCenterViews again for the new sizes to apply. speedHint reads it only once, at
     * construction, when it still holds MiniScreen.
     */
    public ScreenMode viewMode = ScreenMode.MiniScreen;

    private GuideView guideView;

    public CenterHintView(Context c, EventHandler l) {
        super(c, l);

        container = new FrameLayout(this.mContext);
        container.setId(4);

        // 暂停状态下的播放三角形(包括恢复播放按钮)
        resumeButton = new ImageView(this.mContext);
        resumeIconName = "icon_video_resume.png";

        resumeButton.setId(5);
        resumeButton.setVisibility(View.GONE);
        resumeButton.setOnClickListener(new CenterClickListener(this));
        resumeButton.setVisibility(View.GONE);
        container.addView(resumeButton);

        // 缓冲提示
        speedHint = new LoadingLayout(this.mContext,(viewMode==ScreenMode.FullScreen));
        speedHint.setVisibility(View.GONE);
        container.addView(speedHint);

        // 快进快退提示
        centerHint = new PlayerIconLayout(this.mContext);
        container.addView(centerHint);

        // 控件样式及添加
        layoutCenterViews();

        // The guide view is added last, and showOnlyChild never changes its visibility.
        guideView = GuideManager.createGuideView(mContext, 4);
        View guideViewContainer = guideView.getView();
        
        int screenWidth = AppContextHolder.getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // The guide's top edge sits half the screen width down, so on a display 1080 pixels wide
        // it starts 540 px below the container's top.
        lp.topMargin = screenWidth/2;
        container.addView(guideViewContainer, lp);
        
        // Registering here makes this view receive onProgressChanged and onPlaybackStateChanged
        // from PlayerState.
        PlayerState.getInstance().addProgressListener(this);
        PlayerState.getInstance().addPlaybackStateListener(this);
    }

    /**
     * Subscribes to both BottomState and HoverMode, because the resume button depends on the pair.
     */
    @Override
    protected final void declareTypes(List stateTypeList) {
        stateTypeList.add(BottomState.class);
        stateTypeList.add(HoverMode.class);
    }

    /**
     * When paused, the button shows the resume icon whatever the hover mode. When not paused, it
     * shows the pause icon on hover and is hidden otherwise. The hidden state still carries
     * RESUME_IMG.
     */
    @Override
    protected final void setupItems(EventBinder binder) {
        // 中心播放按钮：暂停时显示恢复图标，播放中仅在悬停时显示暂停图标
        binder.bind(5)
                .when(BottomState.Paused.mValue, HoverMode.HoverOn.mValue).then(new HintState(true, RESUME_IMG))
                .when(BottomState.Paused.mValue, HoverMode.HoverOff.mValue).then(new HintState(true, RESUME_IMG))
                .when(~BottomState.Paused.mValue, HoverMode.HoverOff.mValue).then(new HintState(false, RESUME_IMG))
                .when(~BottomState.Paused.mValue, HoverMode.HoverOn.mValue).then(new HintState(true, PAUSE_IMG));
        binder.setCallback(new CenterHintEventListener(this));
    }

    /**
     * Applies the current theme to every overlay: grey spinner paints and text, slow-tips colors
     * and background, white seek-hint text and the guide view. postInvalidate redraws the spinner
     * with the new paint color.
     */
    @Override
    public final void onRelease() {

        // 播放暂停按钮
        ThemePackage pkg = ThemeManager.getInstance().theme;
        resumeButton.setImageDrawable(pkg.getDrawable(resumeIconName));

        // 缓冲速度
        LoadingSpinnerView spinner = speedHint.loadingView;
        int color = pkg.getColor("default_grey");
        spinner.mPaint.setColor(color);
        spinner.subPaint.setColor(color);
        spinner.postInvalidate();
        speedHint.loadingText.setTextColor(pkg.getColor("default_grey"));
        speedHint.slowTipsLayout.setBackgroundDrawable(pkg.getDrawable("play_slow_tips_background_selector.xml"));
        speedHint.slowTipsText.setTextColor(pkg.getColor("default_light_grey"));
        speedHint.downloadButton.setTextColor(pkg.getColor("default_red"));

        // 快进快退提示
        centerHint.textView.setTextColor(pkg.getColor("absolute_white"));
        centerHint.setBackgroundDrawable(pkg.getDrawable("player_center_hint_background.png.9.png"));
        // Reapplies the last seek icon only if a drag has set one.
        if (!TextUtils.isEmpty(pendingIconName)) {
            centerHint.setIcon(ResourceUtil.getDrawable(pendingIconName));
        }

        // 用户引导
        guideView.refreshTheme();
    }

    /**
     * Sizes the overlays from the full-screen or mini dimension set chosen by viewMode; both sets
     * use the same icon right margin. The constructor calls it, and it can be called again after
     * viewMode changes.
     */
    public final void layoutCenterViews() {
        ThemePackage pkg = ThemeManager.getInstance().theme;
        int playSize = 0;
        int imgSize = 0;
        int imgLeftMargin = 0;
        int imgRightMargin = 0;
        int textSize = 0;
        int textMinWidth = 0;
        int hintHeight;

        if (viewMode == ScreenMode.FullScreen) { // 横屏
            playSize = (int) ThemePackage.getDimension(R.dimen.player_center_play_btn_size);
            imgSize = (int) ThemePackage.getDimension(R.dimen.player_center_hint_img_size);
            imgLeftMargin = (int) ThemePackage.getDimension(R.dimen.player_center_hint_margin);
            imgRightMargin = (int) ThemePackage.getDimension(R.dimen.player_center_hint_img_right_margin);
            textSize = (int) ThemePackage.getDimension(R.dimen.player_center_hint_text_szie);
            textMinWidth = (int) ThemePackage.getDimension(R.dimen.player_center_hint_text_width);
            hintHeight = (int) ThemePackage.getDimension(R.dimen.player_center_hint_height);
        } else { // 竖屏
            playSize = (int) ThemePackage.getDimension(R.dimen.mini_player_center_play_btn_size);
            imgSize = (int) ThemePackage.getDimension(R.dimen.mini_player_center_hint_img_size);
            imgLeftMargin = (int) ThemePackage.getDimension(R.dimen.mini_player_center_hint_margin);
            imgRightMargin = (int) ThemePackage.getDimension(R.dimen.player_center_hint_img_right_margin);
            textSize = (int) ThemePackage.getDimension(R.dimen.mini_player_center_hint_text_szie);
            textMinWidth = (int) ThemePackage.getDimension(R.dimen.mini_player_center_hint_text_width);
            hintHeight = (int) ThemePackage.getDimension(R.dimen.mini_player_center_hint_height);
        }

        // 播放暂停按钮（包括恢复播放按钮）
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(playSize, playSize);
        fl.gravity = Gravity.CENTER;
        resumeButton.setLayoutParams(fl);

        // 缓冲速度提示
        fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER;
        speedHint.setLayoutParams(fl);

        // 快进快退提示图标
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(imgSize, imgSize);
        iconLayoutParams.leftMargin = imgLeftMargin;
        iconLayoutParams.rightMargin = imgRightMargin;
        iconLayoutParams.gravity = Gravity.CENTER;
        centerHint.iconView.setLayoutParams(iconLayoutParams);

        // 快进快退提示时间文字
        LinearLayout.LayoutParams hintTextLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The text's right margin equals the icon's left margin, which gives the hint equal
        // padding at both ends.
        hintTextLayoutParams.rightMargin = imgLeftMargin;
        hintTextLayoutParams.gravity = Gravity.CENTER;

        centerHint.textView.setMinWidth(textMinWidth);
        centerHint.textView.setLayoutParams(hintTextLayoutParams);
        centerHint.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // 布局参数
        FrameLayout.LayoutParams centerHintLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, hintHeight);
        centerHintLayoutParams.gravity = Gravity.CENTER;
        centerHint.setLayoutParams(centerHintLayoutParams);
    }

    @Override
    public final void refresh() {
        super.refresh();
        hideView(centerHint);
    }

    @Override
    public final void onPlaybackStateChanged(boolean prepared, boolean buffering, int percent, int kbps) {

        // Prepared and not buffering means playback is running: the buffering indicator is hidden,
        // and refresh also hides the seek hint. Every other combination, including not yet
        // prepared, shows the buffering indicator alone.
        if (prepared && !buffering) { // 播放

            // 不显示缓冲
            hideView(speedHint);
            refresh();

        } else { // 缓冲中

            // 显示缓冲状态
            showOnlyChild(speedHint);

            // Percent is clamped to at least 1, so 0 or a negative value is displayed as 1%.
            percent = percent <= 1 ? 1 : percent;
            String percentText = String.valueOf(percent);
            // While the slow-network tips are showing, the spinner and its text are left
            // untouched.
            if (!speedHint.showSlowTips) {
                LoadingSpinnerView spinner = speedHint.loadingView;
                spinner.mScale = 0.7f;
                // The % sign is drawn at 70% of the main text size; for example, 20 px main text
                // gives 14 px.
                float unitTextSize = spinner.mPaint.getTextSize() * 0.7f;
                spinner.subPaint.setTextSize(unitTextSize);
                spinner.mainText = percentText;
                spinner.subText = "%";
            }

            // 准备中显示提示文字，否则显示网速
            String state = prepared ? (kbps >= 0 ? PlayerUtils.formatSpeed(kbps) : "")
                    : ThemePackage.getString(R.string.player_video_is_preparing);
            // The text is the preparing message before the media is prepared. After that it is the
            // formatted speed, or empty when kbps is negative. Showing it also hides the slow-tips
            // layout.
            if (!speedHint.showSlowTips) {
                speedHint.loadingText.setText(state);
                speedHint.loadingText.setVisibility(View.VISIBLE);
                speedHint.slowTipsLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onProgressChanged(boolean validPosition, boolean dragging, boolean seekForward,
                                        int duration, int position, boolean hint) {
        // Reports that lack a positive duration or the hint flag are ignored.
        if (duration <= 0 || !hint) {
            return;
        }

        // When dragging stops, refresh hides the seek hint; during a drag, the seek hint becomes
        // the only visible overlay.
        if (!dragging) {
            refresh();
        } else {
            showOnlyChild(centerHint);

            ThemePackage pkg = ThemeManager.getInstance().theme;
            Drawable icon;
            if (seekForward) {
                pendingIconName = "player_hint_area_ff.png";
                icon = pkg.getDrawable(pendingIconName);
            } else {
                pendingIconName = "player_hint_area_rew.png";
                icon = pkg.getDrawable(pendingIconName);
            }
            centerHint.setIcon(icon);

            // The hint shows the drag target position, formatted by Utils.timeFormat.
            String time = Utils.timeFormat(position);
            centerHint.textView.setText(time);

            if (guideView != null) {
                Params args = Params.obtain();
                boolean isIntervention = false;
                // Event 10053 asks the handler whether to show the guide. The answer comes back in
                // the extra Params under KEY_SHOW_GUIDE, and anything other than a Boolean leaves
                // it false.
                listener.handleEvent(10053, null, args);
                if (args.get(ActionIds.KEY_SHOW_GUIDE) instanceof Boolean) {
                    isIntervention = (Boolean) args.get(ActionIds.KEY_SHOW_GUIDE);
                }
                if (isIntervention) {
                    // This runs on every progress report during a drag that gets a true answer.
                    guideView.show(null);
                }
                args.recycle();
            }
        }
    }

    /**
     * Both this method and handleAction return false, so this controller consumes no events or
     * actions.
     */
    @Override
    public final boolean handleEvent(int eventId, Params args, Params extra) {
        return false;
    }

    @Override
    public final boolean handleAction(int actionId, Params args, Params extra) {
        return false;
    }
    
    /**
     * Icon names used by the setupItems binding; RESUME_IMG matches the initial resumeIconName.
     */
    private static final String RESUME_IMG = "icon_video_resume.png";
    private static final String PAUSE_IMG = "icon_video_pause.png";
    
    /**
     * 只显示指定的子view，用户引导view不受影响
     * @param exceptView 要显示的子view
     */
    private void showOnlyChild(View exceptView) {
        // Every child except the guide view becomes GONE unless it is exceptView.
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (guideView != null && child == guideView.getView()) {
                continue;
            }
            child.setVisibility(exceptView == child ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null view is ignored.
     */
    private static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
