/*
 * Builds the content part of the new-user guide: a center container sized from the screen, a
 * three-page tab pager of icon pairs over it, a dot indicator, and an ornament image drawn behind
 * them. Page changes from the pager update the indicator, the center container and a dark backdrop
 * mask that is shown only on the last page. Actions sent to this view, which the center container
 * gets as its listener, are handled in handleAction. Action 323 plays the entrance animation,
 * which ends by starting the container's first page. Action 322 hands over a video view to place
 * on page 2. Over-scrolling past the end passes control on through the dispatcher.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.system.SystemState;
import com.uc.base.system.SystemTimeUtils;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.device.DeviceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.animation.interpolator.CenterScaleInterpolator;
import com.uc.framework.ui.animation.interpolator.OrnamentInterpolator;
import com.uc.framework.ui.widget.TabPager;
import com.uc.framework.ui.widget.TabPagerCallback;
import com.uc.framework.ui.widget.TabPagerListener;
import com.uc.config.Settings;

import java.util.ArrayList;
import java.util.List;

public final class ContentGuideView extends NewUserGuideBaseView implements TabPagerListener, TabPagerCallback, ActionListener {

    /**
     * Static so other guide pages can size themselves from it. Each construction rewrites it, so
     * it holds the value from the latest ContentGuideView and stays 0 until one has been built.
     */
    public static int contentWidth;
    /**
     * Package-visible so that CenterAnimationListener can start its first page.
     */
    GuideContainerView centerView;
    private ImageView ornamentView;
    private NewUserGuideIndicator indicatorView;
    private TabPager tabView;
    private GuidePagerAdapter tabAdapter;
    private View maskView;
    /**
     * Index of the selected pager page. handleAction reads it to decide whether the video view may
     * be added.
     */
    private int currentIndex = 0;
    private int bottomIndicatorHeight = (int) ResourceUtil.getDimension(R.dimen.new_user_guide_bottom_indicator_container_height);
    private int bottomHeight = (int) ResourceUtil.getDimension(R.dimen.new_user_guide_bottom_height);

    private NewUserGuideVideoView videoView;

    public ContentGuideView(Context context, ActionListener dispatcher) {
        super(context, dispatcher);
        // Available height is the screen height minus the bottom area, the indicator strip, both
        // center margins and the status bar when there is one. For example, 1920-200-100-100-80-60
        // gives 1380.
        int contentHeight = DeviceUtil.screenHeight;
        contentHeight = contentHeight
                            - bottomHeight
                            - bottomIndicatorHeight
                            - (int) ResourceUtil.getDimension(R.dimen.new_user_guide_center_marginBottom)
                            - (int) ResourceUtil.getDimension(R.dimen.new_user_guide_center_marginTop)
                            - (SystemUtil.hasStatusBar() ? SystemTimeUtils.getStatusBarHeight(getContext()) : 0);
        // Width is two thirds of that height, and the division happens first. 1380/3*2 gives 920,
        // and 1381 also gives 920 because the remainder is dropped.
        contentWidth = contentHeight / 3 * 2;

        centerView = new GuideContainerView(getContext(), this);
        FrameLayout.LayoutParams centerLp = new FrameLayout.LayoutParams(contentWidth, contentHeight);
        centerLp.topMargin = (int) ResourceUtil.getDimension(R.dimen.new_user_guide_center_marginTop);
        centerLp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(centerView, centerLp);

        ornamentView = new ImageView(getContext());
        ornamentView.setBackgroundDrawable(ResourceUtil.getDrawable("new_user_tab_confirm_ornament4.png"));
        int width = ResourceUtil.dpToPx(160);
        int height = ResourceUtil.dpToPx(160);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lp.bottomMargin = ResourceUtil.dpToPx(140);
        // Inserted at index 0 so the ornament draws behind the center container and behind every
        // child added later.
        addView(ornamentView, 0, lp);

        tabView = new TabPager(getContext());
        tabView.setListener(this);
        tabView.callback = this;
        // Matches the three pages the adapter receives below.
        tabView.pageLimit = 3;
        tabView.setShadowDrawables(ResourceUtil.getDrawable("tab_shadow_left.png"), ResourceUtil.getDrawable("tab_shadow_left.png"));
        tabView.setEdgePadding((int) ResourceUtil.getDimension(R.dimen.infoflow_item_padding));
        tabView.overScrollEnabled = true;
        tabView.shadowVisibility = View.VISIBLE;
        FrameLayout.LayoutParams tabLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Stops the pager 20dp above the indicator strip.
        tabLp.bottomMargin = bottomIndicatorHeight + ResourceUtil.dpToPx(20);
        addView(tabView, tabLp);

        indicatorView = new NewUserGuideIndicator(getContext());
        FrameLayout.LayoutParams indicatorLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, bottomIndicatorHeight);
        indicatorLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(indicatorView, indicatorLp);
        
        if (tabAdapter == null) {
            getContext();
            tabAdapter = new GuidePagerAdapter();
        }
        
        tabView.setAdapter(tabAdapter);
        
        // Pages 0 to 2. Page 2 is the last page, which onPageChanged dims with the mask and
        // handleAction fills with the video view.
        IconPairGuideView pageView1 = new IconPairGuideView(getContext(), this.dispatcher, 0);
        IconPairGuideView pageView2 = new IconPairGuideView(getContext(), this.dispatcher, 1);
        IconPairGuideView pageView3 = new IconPairGuideView(getContext(), this.dispatcher, 2);
        
        pageView1.setIcons(ResourceUtil.getDrawable("new_user_tab_home_left.png"), ResourceUtil.getDrawable("new_user_tab_home_right.png"));
        pageView2.setIcons(ResourceUtil.getDrawable("new_user_tab_wemedia_left.png"), ResourceUtil.getDrawable("new_user_tab_wemedia_right.png"));
        pageView3.setIcons(ResourceUtil.getDrawable("new_user_tab_video_left.png"), ResourceUtil.getDrawable("new_user_tab_video_right.png"));
        List views = new ArrayList();
        views.add(pageView1);
        views.add(pageView2);
        views.add(pageView3);
        GuidePagerAdapter adapter = tabAdapter;
        // The list is set directly on the adapter that is already attached to the pager, so
        // notifyDataSetChanged is what makes the pager pick up the pages.
        adapter.views = views;
        adapter.notifyDataSetChanged();
        setBackgroundColor(Color.parseColor("#fafafa"));
    }

    @Override
    public final void onScrollStarted() {
    }

    @Override
    public final void onPageChanged(int to, int from) {
        currentIndex = to;
        // Moving to the same or a higher index hides the pager's edge shadow, and moving back
        // shows it. This is skipped when the pager has one child or none.
        boolean slideLeft = to >= from ? true : false;
        if (tabView != null && tabView.getChildCount() > 1) {
            int shadowVisibility = View.VISIBLE;
            if (slideLeft)
                shadowVisibility = View.INVISIBLE;
            tabView.shadowVisibility = shadowVisibility;
        }
        indicatorView.selectDot(to);
        centerView.selectPage(to);
        // Entering the last page (index 2 of three) fades the mask in and switches the indicator
        // to its dark theme.
        if (to == tabAdapter.getCount() - 1) {
            showMask(true);
            indicatorView.applyTheme(true);
        } else if (from == tabAdapter.getCount() - 1) {
            showMask(false);
            indicatorView.applyTheme(false);
            if (videoView != null) {
                videoView.reset();
                removeView(videoView);
            }
        }
        // Reports the new and old index. onOverScrollEnd reports -1 as the new index.
        UserGuideStatsHolder.INSTANCE.reportStayTime(to, from);
    }

    @Override
    public final void onPageScrolled(int i, int i1) {
    }

    private void showMask(boolean show) {
        // Created lazily at child index 0 so it stays behind all other children. Hiding never
        // removes it: the 300 ms fade with fill-after holds it at alpha 0.
        if (maskView == null) {
            maskView = new View(getContext());
            maskView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_dark"));
            addView(maskView, 0);
        }
        AlphaAnimation animation;
        if (show) {
            animation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            animation = new AlphaAnimation(1.0f, 0.0f);
        }
        animation.setFillAfter(true);
        animation.setDuration(300);
        maskView.startAnimation(animation);
    }

    @Override
    public final void onPageScrollFinished(int i, int i1) {
    }

    @Override
    public final void onOverScrollEnd() {
        // There are two exits. When SystemState is not ready, action 321 goes out with action type
        // 3 and the setting is stored as 2. Otherwise action 327 goes out with no bundle.
        // VideoGuidePage.onCompletion runs the same steps.
        if (!SystemState.isReady(AppContextHolder.mContext)) {
            EventBundle obtain = EventBundle.obtain();
            obtain.put(EventKeys.KEY_ACTION_TYPE, 3);
            dispatcher.handleAction(321, obtain, null);
            obtain.recycle();
            Settings.setIntValue("5513D294196053E91ACB18B14EF3D2C6", 2);
        } else {
            dispatcher.handleAction(327, null, null);
        }
        UserGuideStatsHolder.INSTANCE.reportStayTime(-1, 2);
    }

    @Override
    public final void onScrollStateChanged(int i) {
    }

    @Override
    public final void release() {
        super.release();
        centerView.release();
    }

    @Override
    public final boolean handleAction(int id, EventBundle bundle, EventBundle outArgs) {
        Animation slideTabAnim = null;
        switch (id) {
            case 322:
                // Action 322 carries the video view under KEY_VIEW. The view is kept even when it
                // is not added, so onPageChanged can reset it later.
                videoView = (NewUserGuideVideoView) bundle.get(EventKeys.KEY_VIEW);
                // The view is 16:9 at the content width: a width of 920 gives 8280/16 = 517. The
                // top margin is that height plus the center top margin, which puts the view one
                // card height below the container's top.
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(contentWidth, contentWidth * 9 / 16);
                lp2.gravity = Gravity.CENTER_HORIZONTAL;
                lp2.topMargin = (contentWidth * 9 / 16) + (int) ResourceUtil.getDimension(R.dimen.new_user_guide_center_marginTop);
                // Added only when it has no parent and the pager is on page 2. In every case the
                // action counts as handled.
                if (videoView.getParent() == null) {
                    if (currentIndex == 2)
                        addView(videoView, lp2);
                }
                return true;
            case 323:
                // Action 323 plays the entrance. The center container grows from nothing over one
                // second, pivoting at its own horizontal middle and at 70% of the parent's height.
                ScaleAnimation centerScale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_PARENT, 0.7f);
                centerScale.setDuration(1000);
                centerScale.setInterpolator(new CenterScaleInterpolator());
                centerView.startAnimation(centerScale);

                // The pager slides in from two of its own widths to the right, starting 200 ms in
                // and running for 500 ms.
                slideTabAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
                slideTabAnim.setDuration(500);
                slideTabAnim.setStartOffset(200);
                tabView.startAnimation(slideTabAnim);

                AnimationSet ornamentAnim = new AnimationSet(true);
                // The ornament rises by a fifth of its height while scaling from 0.2 to 6 times
                // about its center over 300 ms, and it keeps the final frame.
                TranslateAnimation ornamentTrans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -0.2f);
                ScaleAnimation ornamentScale = new ScaleAnimation(0.2f, 6f, 0.2f, 6f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                ornamentAnim.addAnimation(ornamentTrans);
                ornamentAnim.addAnimation(ornamentScale);
                ornamentAnim.setDuration(300);
                ornamentAnim.setFillAfter(true);
                ornamentAnim.setInterpolator(new OrnamentInterpolator());
                slideTabAnim.setAnimationListener(new CenterAnimationListener(this));
                ornamentView.startAnimation(ornamentAnim);
                return true;
        }
        // Any other action is passed up unchanged, and its result is returned.
        return dispatcher.handleAction(id, bundle, outArgs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (tabView != null) {
            // While the pager's scrollState is 2, every touch is consumed here and reaches no
            // child, not even the pager itself.
            if (tabView.scrollState == 2) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
