/*
 * Hosts the channel pages: a TabPager fills the view, an extra FrameLayout sits over it, and a
 * SwipeContainer overlay is added above both when first needed. For a move to a neighbouring tab,
 * switchTab runs its own ValueAnimator: SlideAnimationListener feeds its progress to
 * updateOverlay, and TabAnimationEndListener finishes the switch. For any other index it calls
 * selectTab, which asks the TabPager to switch. ChannelPagerListener shares the scrolling,
 * lastScrollX and overlay state, and canHandleScroll decides whether this layout takes a nested
 * scroll.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.animation.interpolator.ShowInterpolator;
import com.uc.framework.ui.widget.TabAdapter;
import com.uc.framework.ui.widget.TabChangeListener;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.yunos.base.event.ActionListener;

/**
 *  内容列表
 */
public final class ChannelPager extends NestedTouchLayout {
    private TabAdapter adapter = null;
    public TabPager tabView = null;
    // 动画最后的滚动位置
    int lastScrollX;
    /**
     * Created on first use and added last, so it is drawn above the pager and the extra container.
     */
    SwipeContainer overlay;

    /**
     * Time of the last forced refresh in selectTab. It starts at 0, so the first request always
     * passes the one-second check.
     */
    private long lastScrollTime;
    private FrameLayout extraContainer = null;
    private String bgColorKey = "default_background_color";
    /**
     * 是否正在执行切换Tab的动画
     */
    boolean scrolling = false;
    /**
     * 内容列表是否可以滚动
     */
    boolean canScrollPager = true;
    private TabChangeListener tabListener = new ChannelPagerListener(this);
    /**
     * Its isAtScrollEnd result is read through isScrollable.
     */
    ScrollEndChecker scrollController;
    /**
     * Set to true by selectTabSilently before the switch begins.
     */
    boolean silentSelect = false;
    /**
     * Kept so a second adjacent switch does not start while a switch animation is still running.
     */
    private ValueAnimator scrollAnimator; // 页面切换动画

    ActionListener listener;

    public ChannelPager(Context context, TabAdapter adapter, ActionListener listener) {
        super(context);
        this.listener = listener;
        this.adapter = adapter;
        ShowInterpolator interpolator = new ShowInterpolator();
        tabView = new TabPager(getContext(), interpolator);
        tabView.setAdapter(this.adapter);
        tabView.setTabChangeListener(tabListener);
        tabView.edgeMode = 3;
        tabView.setEdgeShadows(ResourceUtil.getDrawable("tab_shadow_left.png"), ResourceUtil.getDrawable("tab_shadow_left.png"));
        tabView.showEdgeShadow = true;
        tabView.switchMode = 1;
        tabView.animationDuration = SwipeContainer.DURATION;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Added before extraContainer, so the extra container is drawn over the pages.
        addView(tabView, layoutParams);
        extraContainer = new FrameLayout(getContext());
        addView(extraContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public final void selectTabSilently(int index, boolean animate) {
        silentSelect = true;
        // Both loadImmediately and forceRefresh are the inverse of animate, and the entrance is 3.
        // For example, animate=false scrolls the target list to the top and asks it to refresh.
        switchTab(index, !animate, !animate, 3);
    }

    public final void resetToFirstTab() {
        if (tabView != null) {
            tabView.setCurrentTab(0, false);
        }
    }

    /** getTabViewAt under the name the refresh task uses. */
    public final View getTabView(int index) {
        return getTabViewAt(index);
    }

    public final View getTabViewAt(int index) {
        if (tabView != null) {
            return tabView.getTabView(index);
        }
        return null;
    }

    /**
     * 切换Tab
     */
    public final void switchTab(int index, boolean loadImmediately, boolean forceRefresh, int entrance) {
        // Only a move to a neighbouring tab is animated here. From current tab 2, index 3 or 1
        // takes this branch; index 5 goes to selectTab with animate=true. An index equal to the
        // current tab also goes to selectTab.
        if (Math.abs(index - tabView.getCurrentTab()) <= 1 && index != tabView.getCurrentTab()) {
            if (index != tabView.getCurrentTab()) {
                scrolling = true;
                final int direction;

                if (index > tabView.getCurrentTab()) {
                    // Moving right sets up the overlay with the current page in the centre and the
                    // target page on the right. The left slot gets index -1.
                    prepareOverlay(-1, tabView.getCurrentTab(), index);
                    direction = 1;
                } else {
                    prepareOverlay(index, tabView.getCurrentTab(), -1);
                    direction = -1;
                }
                // If an animator is still running, no new one starts and the running animator's
                // end listener keeps its earlier target. The overlay setup and the scrolling flag
                // above still happen.
                if ((scrollAnimator != null && scrollAnimator.isRunning()) == false) {
                    scrollAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    scrollAnimator.setDuration(SwipeContainer.DURATION);
                    scrollAnimator.addUpdateListener(new SlideAnimationListener(this, direction));
                    scrollAnimator.addListener(new TabAnimationEndListener(this, index, loadImmediately, forceRefresh, entrance));
                    scrollAnimator.start();
                }
            }
        } else {
            selectTab(index, loadImmediately, forceRefresh, entrance, true);
        }
    }

    /**
     * 切换Tab
     */
    public final void selectTab(int desIndex, boolean loadImmediately, boolean forceRefresh, int entrance, boolean animate) {
        tabView.switchToTab(desIndex, animate);
        View view = getTabViewAt(desIndex);
        if (view instanceof ChannelContainer) {
            if (loadImmediately) {
                ((ChannelContainer) view).scrollToTop();
            }
            // A forced refresh is throttled to one per second; Math.abs also lets it through if
            // the clock goes backwards.
            if (forceRefresh && Math.abs(System.currentTimeMillis() - lastScrollTime) > 1000) {
                ChannelContainer cc = (ChannelContainer) view;
                // Removing the pending tracker before posting it again means repeated requests
                // within 200 ms end in a single run, using the latest entrance.
                cc.removeCallbacks(cc.scrollTracker);
                cc.scrollTracker.index = entrance;
                cc.postDelayed(cc.scrollTracker, 200);
                lastScrollTime = System.currentTimeMillis();
                ((ChannelContainer) view).markNeedsRefresh();
            }
        }

    }

    /**
     * 标记当前tab已经显示
     */
    public final void markCurrentTabLoaded() {
        View view = tabView.getCurrentTabView();
        if (view instanceof ChannelContainer) {
            ChannelContainer container = (ChannelContainer) view;
            if (container.mainListView != null) {
                container.mainListView.contentShown = true;
            }
        }
    }

    public final void showCurrentTab() {
        View view = tabView.getCurrentTabView();
        if (view instanceof ChannelContainer) {
            ((ChannelContainer) view).scrollToTop();
        }
    }

    public final int getChannelCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    final void prepareOverlay(int leftIndex, int centerIndex, int rightIndex) {
        // Does nothing at all while SwipeContainer.isDisabled() is true, so updateOverlay then has
        // no overlay to move.
        if (!SwipeContainer.isDisabled()) {
            if (overlay == null) {
                overlay = new SwipeContainer(getContext());
                String key = this.bgColorKey;
                overlay.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor(key));
                addView(overlay, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            // The overlay is filled only when it is not ready. The scroll origin is recorded at
            // the same moment, so progress is measured from the position the pages had when they
            // were handed over.
            if (overlay.isReady == false) {
                if (tabView != null) {
                    lastScrollX = tabView.getScrollX();
                }
                overlay.setViews(getTabViewAt(leftIndex), getTabViewAt(centerIndex), getTabViewAt(rightIndex));
                SwipeContainer swipeContainer = this.overlay;
                String key = this.bgColorKey;
                swipeContainer.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor(key));
            }
        }
    }

    /** The switch animation ended: the shadows over the pages go. */
    static void onTabSwitchEnd(ChannelPager pager) {
        if (pager.overlay != null) {
            pager.overlay.detach();
        }
    }

    final void updateOverlay(float offset) {
        if (overlay != null) {
            overlay.setSwipeProgress(offset);
        }
    }

    private boolean isCurrentTabAtEdge() {
        View view = tabView.getCurrentTabView();
        boolean flag = false;
        if (view instanceof ChannelContainer) {
            ChannelContainer container = (ChannelContainer) view;
            // True when the loading list is missing or hidden. Otherwise it is true when that list
            // is at its top or its mState is 4. A page that is not a ChannelContainer gives false.
            flag = container.loadingListView == null || !container.loadingListView.isShown();
            if (!flag) {
                flag = container.loadingListView.isAtTop();
                if (!flag) {
                    flag = container.loadingListView.mState == 4;
                }
            }
        }
        return flag;
    }

    @Override
    protected final boolean canHandleScroll(int state) {
        boolean flag = true;
        boolean hitEdge = false;
        View view = tabView.getCurrentTabView();
        if (view instanceof ChannelContainer) {
            ChannelContainer container = (ChannelContainer) view;
            // Requires a loading list that is missing, hidden or not pulled above its top (scrollY
            // >= 0). A page that is not a ChannelContainer leaves hitEdge false, so the method
            // returns false for it.
            boolean isNotHeaderAtTop = container.loadingListView == null || !container.loadingListView.isShown() || container.loadingListView.getScrollY() >= 0;
            hitEdge = isNotHeaderAtTop;
        }
        // Holds when hitEdge is true and either the current tab is at its edge or the controller
        // is not at its scroll end while state > 0.
        boolean flag2 = hitEdge && (isCurrentTabAtEdge() || !isScrollable() && state > 0 || isCurrentTabAtEdge() && state < 0);
        // This runs once, the first time the controller is at its end and either the tab is at its
        // edge or state < 0. For example, with state -1 and the controller at its end, action 316
        // is sent and the method returns false.
        if (canScrollPager && isScrollable() && (isCurrentTabAtEdge() || state < 0)) {
            canScrollPager = false;
            listener.handleAction(316, null, null);
        }
        if (!canScrollPager || !flag2) {
            flag = false;
        }
        return flag;
    }

    private boolean isScrollable() {
        return scrollController != null && scrollController.isAtScrollEnd();
    }

    /**
     * 加载当前channel
     */
    public final void loadCurrentTab() {
        View view = tabView.getCurrentTabView();
        if (view instanceof ChannelContainer) {
            ((ChannelContainer) view).markNeedsRefresh();
        }
    }

    public final void setBgColorKey(String colorKey) {
        // An existing overlay is recoloured at once; an overlay created later takes the new key in
        // prepareOverlay.
        bgColorKey = colorKey;
        if (overlay != null) {
            SwipeContainer swipeContainer = this.overlay;
            String key = this.bgColorKey;
            swipeContainer.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor(key));
        }
    }

}
