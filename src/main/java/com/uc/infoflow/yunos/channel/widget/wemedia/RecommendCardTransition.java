/*
 * Runs the window transition from a tapped recommend card to a profile page. canEnter finds the
 * card in the current tab whose clickedView is set and requires the page to be a
 * TransitionTargetWindow. onEnter snapshots the card's parts into image views on an overlay, adds
 * a dim layer and a status-bar header bar, and starts two animators. One grows a clip frame from
 * the card to the full screen; the other, 100 ms later, moves and scales the icon and name toward
 * positions measured by layout listeners. When that ends, a fade runs and its end listener posts
 * the cleanup.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.system.SystemHelper;
import com.uc.base.system.SystemTimeUtils;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.TransitionTargetWindow;
import com.uc.framework.WindowTransition;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.animation.interpolator.TransitionInterpolator;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.profile.view.WeMediaPage;
import com.uc.infoflow.yunos.business.profile.view.WeMediaProfileWindow;
import com.uc.infoflow.yunos.channel.widget.cardlist.ItemView;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelContainer;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelPanel;
import com.uc.infoflow.yunos.main.MainView;
import com.uc.framework.BaseWindow;

public final class RecommendCardTransition extends WindowTransition {

    /**
     * Full-screen backdrop inside the overlay, faded out by the alpha listener at the end.
     */
    View backgroundView;
    /**
     * The blank view and the overlay are created lazily by their getters, then removed and nulled
     * by the cleanup task.
     */
    View blankView;
    /**
     * Snapshot images of the card's cover, title, description, summary and follow button, each
     * placed in the overlay by translation.
     */
    ImageView iconImage;
    RecommendCard channelItem;
    ImageView nameImage;
    ImageView subtitleImage;
    ImageView tagImage;
    private View sourceCard;

    ImageView actionImage;
    TransitionTargetWindow targetPage;
    FrameLayout overlayContainer;
    View dimView;
    ClipBoundsView headerBar;
    /**
     * Offsets and scales from the snapshots to the target icon and title. -999999 means not yet
     * measured, and the scale listener skips a part while its values still hold it.
     */
    int iconDeltaX;
    int iconDeltaY;

    float iconScale;
    int iconSize;
    /**
     * Snapshot start positions, relative to the root view and shifted up by the status bar height.
     */
    int iconStartX;
    int iconStartY;

    float nameTextSize;

    int nameDeltaX;
    int nameDeltaY;

    float nameScale;
    int nameStartX;
    int nameStartY;

    /**
     * Zero unless the status bar is immersive, otherwise its height. It shifts every position and
     * sizes the header bar.
     */
    int statusBarHeight;
    /**
     * Builds the overlay once and returns it until cleanup nulls the field. For a profile window
     * it is added to the first child of realContent, for a WeMediaPage to realContent itself, and
     * for any other page it is not attached. It starts INVISIBLE until the start listener shows
     * it.
     */
    FrameLayout getOverlayContainer() {
        if (overlayContainer != null) {
            return overlayContainer;
        }

        overlayContainer = new FrameLayout(AppContextHolder.mContext);
        overlayContainer.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
        overlayContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (page instanceof WeMediaProfileWindow) {
            ((FrameLayout) ((BaseWindow) page).realContent.getChildAt(0)).addView(overlayContainer);
        } else if (page instanceof WeMediaPage) {
            ((BaseWindow) page).realContent.addView(overlayContainer);
        }
        overlayContainer.setVisibility(View.INVISIBLE);
        return overlayContainer;
    }

    /**
     * Same lazy pattern as the overlay, but inserted at index 0 so it is drawn behind that
     * container's other children.
     */
    View getBlankView() {
        if (blankView != null) {
            return blankView;
        }

        blankView = new View(AppContextHolder.mContext);
        blankView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
        blankView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (page instanceof WeMediaProfileWindow) {
            ((FrameLayout) ((BaseWindow) page).realContent.getChildAt(0)).addView(blankView, 0);
        } else if (page instanceof WeMediaPage) {
            ((BaseWindow) page).realContent.addView(blankView, 0);
        }
        blankView.setVisibility(View.INVISIBLE);
        return blankView;
    }

    /**
     * Through findSourceCard this also sets channelItem, which onEnter relies on. targetPage is
     * reset first so a page from an earlier run is not reused.
     */
    @Override
    public final boolean canEnter() {
        sourceCard = findSourceCard();
        targetPage = null;

        if (page instanceof TransitionTargetWindow) {
            targetPage = (TransitionTargetWindow) page;
        }
        return sourceCard != null && targetPage != null;

    }

    /**
     * Returns the clickedView of the first RecommendCard child in the current tab's item view. An
     * exception, including one from a null tab content, is caught and passed to AssertHelper.fail.
     * With no match the result is null, so canEnter refuses the transition.
     */
    private View findSourceCard() {
        try {
            ItemView frameLayout = findCurrentTabContent();
        int childCount = frameLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = frameLayout.getChildAt(i);
            if (v instanceof RecommendCard && ((RecommendCard)v).clickedView != null) {
                channelItem = (RecommendCard) v;
                if (channelItem.clickedView != null) {
                	return ((RecommendCard)v).clickedView;
                }
            }
        }
        } catch (Exception e) {
            AssertHelper.fail();
        }
        return null;
    }

    /**
     * Casts along rootView, its content panel, the current tab and its content view. Any mismatch
     * is caught and null is returned.
     */
    private ItemView findCurrentTabContent() {
        try {
            return (ItemView) ((ChannelContainer) ((ChannelPanel) (((MainView) rootView).contentView)).getCurrentTabView()).getContentView();
        } catch (Exception e) {
            AssertHelper.fail();
            return null;
        }
    }

    /**
     * Must follow a true canEnter, since it uses sourceCard, channelItem and targetPage without
     * null checks.
     */
    @Override
    public final void onEnter() {
        // Mark target offsets and scales as not yet measured
        iconScale = -999999;
        nameDeltaX = -999999;
        nameDeltaY = -999999;
        iconDeltaX = -999999;
        iconDeltaY = -999999;
        nameScale = -999999;
        // The card's bounds relative to page become the clip frame's starting rectangle.
        int[] location = DensityUtil.getLocationInView(sourceCard, page);
        int itemStartY = location[1];
        int itemStartX = location[0];
        int itemWidth = sourceCard.getWidth();
        int itemHeight = sourceCard.getHeight();
        int itemEndX = itemStartX + itemWidth;
        int itemEndY = itemStartY + itemHeight;
        // Distance from the card's edge to the screen edge, floored at 0. A card ending at x = 900
        // on a 1080 px screen gives hDelt 180, so the clip's right edge grows from 900 to 1080.
        int hDelt = Math.max(DeviceUtil.screenWidth - itemEndX, 0);
        int vDelt = Math.max(DeviceUtil.screenHeight - itemEndY, 0);
        iconSize = (int) ResourceUtil.getDimensionPixelSize(R.dimen.we_media_subscription_recommend_card_icon_size);
        nameTextSize = ResourceUtil.getDimension(R.dimen.we_media_subscription_recommend_card_name_text_size);
        statusBarHeight = 0;
        if (SystemHelper.isStatusBarImmersive()) {
            statusBarHeight = SystemTimeUtils.getStatusBarHeight(AppContextHolder.mContext);
        }

        backgroundView = new View(AppContextHolder.mContext);
        backgroundView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
        getOverlayContainer().addView(backgroundView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout tempContainer = getOverlayContainer();
        // With the drawing cache enabled, getDrawingCache yields the bitmap each snapshot shows;
        // cleanup turns these caches off.
        channelItem.getItemCover().setDrawingCacheEnabled(true);
        View view = channelItem.getItemCover();
        iconImage = new ImageView(AppContextHolder.mContext);
        int[] pos = DensityUtil.getLocationInView(view, rootView);
        iconStartX = pos[0];
        // The status bar shift here matches the one the layout listeners apply to the target
        // positions.
        iconStartY = pos[1] - statusBarHeight;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconSize, iconSize);
        iconImage.setImageBitmap(view.getDrawingCache());
        // A 0,0 pivot makes scaling grow from the top-left corner, where the translation places
        // the image. Only the icon and name get this, because only they are scaled.
        iconImage.setPivotX(0);
        iconImage.setPivotY(0);
        iconImage.setTranslationX(iconStartX);
        iconImage.setTranslationY(iconStartY);
        tempContainer.addView(iconImage, lp);
        view = channelItem.getItemTitle();
        nameImage = new ImageView(AppContextHolder.mContext);
        view.setDrawingCacheEnabled(true);
        nameImage.setImageBitmap(view.getDrawingCache());
        pos = DensityUtil.getLocationInView(view, rootView);
        nameImage.setPivotX(0);
        nameImage.setPivotY(0);
        nameStartX = pos[0];
        nameStartY = pos[1] - statusBarHeight;
        nameImage.setTranslationX(nameStartX);
        nameImage.setTranslationY(nameStartY);
        lp = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
        tempContainer.addView(nameImage, lp);

        view = channelItem.getItemDesc();
        subtitleImage = new ImageView(AppContextHolder.mContext);
        view.setDrawingCacheEnabled(true);
        subtitleImage.setImageBitmap(view.getDrawingCache());
        pos = DensityUtil.getLocationInView(view, rootView);
        int subtitleX = pos[0];
        int subtitleY = pos[1] - statusBarHeight;
        subtitleImage.setTranslationX(subtitleX);
        subtitleImage.setTranslationY(subtitleY);
        lp = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
        tempContainer.addView(subtitleImage, lp);

        view = channelItem.getItemSummary();
        tagImage = new ImageView(AppContextHolder.mContext);
        view.setDrawingCacheEnabled(true);
        tagImage.setImageBitmap(view.getDrawingCache());
        pos = DensityUtil.getLocationInView(view, rootView);
        int tagX = pos[0];
        int tagY = pos[1] - statusBarHeight;
        tagImage.setTranslationX(tagX);
        tagImage.setTranslationY(tagY);
        lp = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
        tempContainer.addView(tagImage, lp);

        view = channelItem.getFollowButton();
        actionImage = new ImageView(AppContextHolder.mContext);
        view.setDrawingCacheEnabled(true);
        actionImage.setImageBitmap(view.getDrawingCache());
        pos = DensityUtil.getLocationInView(view, rootView);
        int actionX = pos[0];
        int actionY = pos[1] - statusBarHeight;
        actionImage.setTranslationX(actionX);
        actionImage.setTranslationY(actionY);
        lp = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
        tempContainer.addView(actionImage, lp);

        // Dim layer over the root window, shown by the start listener and faded in by the clip
        // listener.
        dimView = new View(AppContextHolder.mContext);
        dimView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_30_black"));
        dimView.setVisibility(View.INVISIBLE);
        ((BaseWindow) rootView).realContent.addView(dimView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Header bar as tall as the status bar, on the content layer. It stays invisible until the
        // clip frame's top rises above the status bar height.
        headerBar = new ClipBoundsView(this, AppContextHolder.mContext);
        headerBar.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        ((BaseWindow) rootView).contentLayer.addView(headerBar, params);
        headerBar.setVisibility(View.INVISIBLE);

        // Target positions exist only after layout, so these listeners fill in the deltas and
        // scales later. Until then the scale listener leaves the snapshots where they are.
        targetPage.getIconView().getViewTreeObserver().addOnGlobalLayoutListener(new IconLayoutListener(this));
        targetPage.getTitleView().getViewTreeObserver().addOnGlobalLayoutListener(new NameLayoutListener(this));



        // Makes sure the blank view exists before the start listener shows it.
        getBlankView();

        getOverlayContainer();
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        Rect itemRect = new Rect();
        // For top and left the start value and the delta are the same number, so those edges reach
        // exactly 0 at the end.
        va.addUpdateListener(new ClipFrameUpdateListener(this, itemStartY, itemStartY, itemStartX, itemStartX, itemEndX, hDelt, itemEndY, vDelt, itemRect));
        va.setDuration(500);
        TimeInterpolator startInterpolator = new TransitionInterpolator();
        va.setInterpolator(startInterpolator);
        va.addListener(new TransitionStartListener(this));

        // The 250 ms backdrop fade is not started here; the chain listener starts it when va3
        // ends, and its end listener posts the cleanup.
        ValueAnimator va2 = ValueAnimator.ofFloat(1.0f, 0.0f);
        va2.setDuration(250);
        va2.setInterpolator(new TransitionInterpolator());
        va2.addUpdateListener(new AlphaUpdateListener(this));
        va2.addListener(new TransitionEndListener(this));

        ValueAnimator va3 = ValueAnimator.ofFloat(0.0f, 1.0f);
        va3.addUpdateListener(new ScaleUpdateListener(this));
        va3.setDuration(400);
        va3.setInterpolator(new TransitionInterpolator());
        // 100 ms delay plus 400 ms makes va3 end at 500 ms, together with va, so the whole
        // sequence lasts about 750 ms.
        va3.setStartDelay(100);
        va3.addListener(new ChainAnimatorListener(this, va2));
        va.start();
        va3.start();
    }
}
