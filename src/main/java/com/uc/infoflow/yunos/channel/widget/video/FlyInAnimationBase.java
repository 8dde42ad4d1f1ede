/*
 * Base for window transitions built around a finished video card in the current feed tab. isReady
 * must run first: it finds the first child VideoCardView2 whose mFinished is set and stores it as
 * anchor, which prepare then reads. prepare adds a hidden overlay to the window's layer container.
 * It also measures the anchor's video area into mTop, mBottom, travelDistance and
 * remainingDistance. Subclasses show the overlay through onAnimationStart; onAnimationEnd finishes
 * the transition and removes the overlay.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.uc.base.system.SystemTimeUtils;
import com.uc.base.system.SystemBarHelper;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.BaseWindow;
import com.uc.framework.Page;
import com.uc.framework.WindowTransition;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.cardlist.ItemView;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelContainer;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelPanel;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelTabView;
import com.uc.infoflow.yunos.main.MainView;

public abstract class FlyInAnimationBase extends WindowTransition {
    /**
     * Set by isReady and null until then; prepare and captureAnchorBitmap read it without a check.
     */
    protected VideoCardView2 anchor;
    protected View overlay;
    protected Rect bounds = new Rect();
    /**
     * True unless the anchor's y lies above the status bar height; it decides whether
     * travelDistance subtracts or adds that height.
     */
    protected boolean isAboveAnchor;
    /**
     * Chooses the overlay colour: black when true, the theme's default background otherwise.
     */
    protected boolean useBlackBackground;
    private int toolbarHeight;
    protected int screenHeight;
    protected int statusBarHeight;
    protected int anchorTop;
    /**
     * Top and bottom of the anchor's video area in host coordinates: the card's y plus the divider
     * height, and that top plus the video height without the divider.
     */
    protected int mTop;
    protected int mBottom;
    /**
     * Distance between the screen top and mTop, corrected by the status bar height.
     */
    protected int travelDistance;
    /**
     * Absolute space left between the video area's bottom and the screen height.
     */
    protected int remainingDistance;

    /**
     * A Boolean param picks the overlay colour; any other value, null included, means black.
     */
    public FlyInAnimationBase(Object param) {
        ThemePackage theme = ThemeManager.getInstance().themePackage;
        toolbarHeight = (int) ThemePackage.getDimension(R.dimen.infoflow_toolbar_height);
        screenHeight = DeviceUtil.screenHeight;
        statusBarHeight = 0;
        // The status bar height counts only when the system bar reports an offset; otherwise it
        // stays 0 and prepare makes no status bar correction.
        if (SystemBarHelper.hasStatusBarOffset()) {
            statusBarHeight = SystemTimeUtils.getStatusBarHeight(AppContextHolder.mContext);
        }
        if (param instanceof Boolean) {
            useBlackBackground = (Boolean) param;
        } else {
            useBlackBackground = true;
        }
    }

    @Override
    public void prepare() {
        overlay = new View(AppContextHolder.mContext);
        if (useBlackBackground) {
            overlay.setBackgroundColor(Color.BLACK);
        } else {
            overlay.setBackgroundColor(ThemeManager.getInstance().themePackage.getColor("default_background_color"));
        }
        overlay.setVisibility(View.INVISIBLE);
        // hostView is used here as a BaseWindow. The overlay fills its layer container and stays
        // invisible until onAnimationStart.
        BaseWindow window = (BaseWindow) hostView;
        window.layerContainer.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int[] location = DensityUtil.getLocation(anchor, hostView);
        int anchorY = location[1];
        isAboveAnchor = true;
        // For example, a card at y 30 with a 60 px status bar counts as not above.
        if (anchorY < statusBarHeight) {
            isAboveAnchor = false;
        }

        int dividerHeight = anchor.videoView.getDividerHeight();
        mTop = anchorY + dividerHeight;
        int videoViewHeight = anchor.videoView.getHeight();
        int effectiveHeight = videoViewHeight - dividerHeight;
        mBottom = mTop + effectiveHeight;

        // For example, screenHeight 1920, mTop 400 and effective height 600 give 920.
        int downShift = screenHeight - mTop - effectiveHeight;

        // For example, mTop 400 with a 60 px status bar and isAboveAnchor true gives 340; when
        // isAboveAnchor is false, the status bar height is added instead.
        travelDistance = Math.abs(mTop);
        if (isAboveAnchor) {
            travelDistance -= statusBarHeight;
        } else {
            travelDistance += statusBarHeight;
        }
        remainingDistance = Math.abs(downShift);
    }

    /**
     * Stores the anchor as a side effect, so it must run before prepare. Returns false when no
     * finished card is attached or the lookup fails.
     */
    @Override
    public final boolean isReady() {
        anchor = findAnchorView();
        return anchor != null;
    }

    /**
     * hostView is used here as a MainView whose content must be a ChannelTabView or a
     * ChannelPanel. Other content leaves channelContainer null, and the exception that follows,
     * like a failed cast, ends in AssertHelper.fail() and null.
     */
    private ItemView findTabContainer() {
        try {
            MainView mainView = (MainView) hostView;
            ChannelContainer channelContainer = null;
            Page currentContentView = mainView.contentView;
            ItemView tabContentView;
            if (currentContentView instanceof ChannelTabView) {
                channelContainer = (ChannelContainer) ((ChannelTabView) currentContentView).getCurrentTabView();
            } else if (currentContentView instanceof ChannelPanel) {
                channelContainer = (ChannelContainer) ((ChannelPanel) currentContentView).getCurrentTabView();
            }
            tabContentView = (ItemView) channelContainer.getContentView();
            return tabContentView;
        } catch (Exception e) {
            AssertHelper.fail();
            return null;
        }
    }

    /**
     * Walks the list's attached children in order and returns the first VideoCardView2 with
     * mFinished set. A null list makes getChildCount throw, which is caught and returns null.
     */
    private VideoCardView2 findAnchorView() {
        try {
            ItemView itemView = findTabContainer();
            int childCount = itemView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = itemView.getChildAt(i);
                if (childView instanceof VideoCardView2 && ((VideoCardView2) childView).mFinished) {
                    return (VideoCardView2) childView;
                }
            }
            return null;
        } catch (Exception e) {
            AssertHelper.fail();
            return null;
        }
    }

    /**
     * Default duration of 500; subclasses may override it.
     */
    protected int getAnimDuration() {
        return 500;
    }

    protected final void onAnimationStart() {
        overlay.setVisibility(View.VISIBLE);
    }

    /**
     * Finishes the transition, then removes the overlay from the same layer container that prepare
     * added it to.
     */
    protected final void onAnimationEnd() {
        finish();
        BaseWindow window = (BaseWindow) hostView;
        window.layerContainer.removeView(overlay);
    }

    /**
     * Returns an ImageView holding a snapshot of the anchor's bottom bar. Turning the drawing
     * cache off and on again drops any old cached bitmap, so getDrawingCache redraws it. Without a
     * video view or bottom bar, the ImageView stays empty.
     */
    protected final ImageView captureAnchorBitmap() {
        ImageView captureView = new ImageView(AppContextHolder.mContext);
        if (anchor.videoView != null && anchor.videoView.bottomBarContainer != null) {
            View bottomBarContainer = anchor.videoView.bottomBarContainer;
            bottomBarContainer.setDrawingCacheEnabled(false);
            bottomBarContainer.setDrawingCacheEnabled(true);
            captureView.setImageBitmap(bottomBarContainer.getDrawingCache());
        }
        return captureView;
    }
}
