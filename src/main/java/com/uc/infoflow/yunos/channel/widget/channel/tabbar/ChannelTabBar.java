/*
 * Turns channel items into a horizontal strip of title tabs on top of SlidingIndicator and keeps
 * the selected tab in view. Selecting sets needsScrollFix, and the next onLayout calls
 * scrollToSelected to nudge that tab inside the padded edges. centerSelected instead centres it,
 * either at once or by posting an AutoCenterRunnable that reads computeCenterOffset and drives the
 * shared ScrollAnimator. Overscroll ratios and fling starts go out through the ActionListener as
 * actions 222 and 200, refreshDrawable re-themes the marked tabs and the logo, and a negative
 * index passed to createTab yields the logo tab.
 */
package com.uc.infoflow.yunos.channel.widget.channel.tabbar;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.base.util.assistant.UCAssert;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelTabBar2;
import com.uc.infoflow.yunos.channel.widget.channel.TabFadeDrawer;
import com.uc.infoflow.yunos.channel.widget.channel.ToggleCallback;
import com.uc.infoflow.yunos.channel.widget.download.BaseTabView;
import com.uc.infoflow.yunos.channel.widget.download.SlidingIndicator;
import com.uc.infoflow.yunos.channel.widget.download.TabItem;
import com.uc.infoflow.yunos.channel.widget.download.TabViewMarker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChannelTabBar extends SlidingIndicator {
    private ActionListener eventDispatcher;
    private boolean initialized;
    /**
     * Set by selectTab and cleared by scrollToSelected, so each selection is scrolled into view on
     * the next layout pass.
     */
    public boolean needsScrollFix;
    private final int animDuration;
    /**
     * Shared with AutoCenterRunnable, which sets its target, zeroes its progress and restarts it
     * for each animated centring.
     */
    ScrollAnimator scrollAnimator;
    private ChannelLogoView logo;
    public ToggleCallback tabController;
    private TabFadeDrawer leftEdge;
    private TabFadeDrawer rightEdge;
    /**
     * Created once by centerSelected and reposted on each animated request.
     */
    private Runnable pendingCenter;

    public ChannelTabBar(Context context, ActionListener dispatcher) {
        this(context, null, dispatcher);
    }
    
    public ChannelTabBar(Context context, List data, ActionListener dispatcher) {
        super(context);
        animDuration = 200;

        this.eventDispatcher = dispatcher;
        initialized = false;

        if (tabController != null) {
            tabController.onToggle(false);
        }

        // Half the shorter screen side, the divisor of the overscroll ratio; on a 1080 by 1920
        // screen that is 540.
        overScrollDistance = (DeviceUtil.screenWidth < DeviceUtil.screenHeight ? DeviceUtil.screenWidth : DeviceUtil.screenHeight) / 2;
        int padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_channel_tabbar_padding_x);
        setHorizontalPadding(padding, padding);

        refreshDrawable();
        setTabs(data, 0);
        scrollAnimator = new ScrollAnimator(this);
        // Scrolling starts off here; ThemedTabBar turns it on after this constructor returns.
        scrollEnabled = false;
    }

    public final void setTabs(List tabs, int selectedTabIndex) {
        if(Looper.myLooper() != Looper.getMainLooper()){
        	// Off the main looper the assertion helper is handed null, flagging a call from
        	// another thread.
        	UCAssert.mustNotNull(null);
        }
        // A null list leaves the current tabs and selection untouched.
        if (tabs != null) {
            ArrayList<TabItem> items = new ArrayList<TabItem>();
            // The raw list is read as ChannelItem elements, so any other element type throws
            // ClassCastException as it is reached.
            Iterator<ChannelItem> iterator = ((List<ChannelItem>) tabs).iterator();
            ChannelItem channelItem;
            String name;

            while (iterator.hasNext()) {
                channelItem = iterator.next();
                name = channelItem.name;

                // Items with an empty name are dropped before setItems, so after a skip the tab
                // positions no longer match positions in the channel list.
                if (!StringUtils.isEmpty(name)) {
                    TabItem item = new TabItem();
                    item.title = name;
                    item.id = channelItem.id;
                    items.add(item);
                }
            }
            setItems(items);
            selectTab(selectedTabIndex);
        }
    }

    /** resetToIndex under the name the sub-channel bar uses. */
    public final void initTabs(int index, int offset) {
        resetToIndex(index, offset);
    }

    /** Tabs were added by hand: they take the strip's look and are laid out again. */
    public final void refreshTabs() {
        refreshDrawable();
        requestLayout();
    }

    /** selectTab under the name the home tab bar uses. */
    public final void setCurrentTab(int tabIndex) {
        selectTab(tabIndex);
    }

    public final int getCurrentTab() {
        return getSelectedIndex();
    }

    /**
     * Notifies before the indices change, then marks the strip for a scroll fix; the scroll itself
     * waits for onLayout, when child bounds match the new tabs.
     */
    public final void selectTab(int tabIndex) {
        notifySelection(tabIndex);
        currentIndex = tabIndex;
        nextIndex = tabIndex;
        needsScrollFix = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Runs once per selectTab, because scrollToSelected clears the flag before doing anything
        // else.
        if (needsScrollFix) {
            scrollToSelected();
        }
    }

    /**
     * Moves the strip by the least amount that brings the tab at getCenterIndex inside the padded
     * area, then limits the move so it does not pull the first tab right of paddingLeft or the
     * last tab left of the padded right edge. Nothing moves with a single tab or when hasOverflow
     * is false.
     */
    public void scrollToSelected() {
        needsScrollFix = false;
        View childView = null;
        int index = getCenterIndex();

        if (isValidIndex(index)) {
            childView = getChildAt(index);
        }

        View firstChildView;
        View lastChildView;
        int leftBound;
        int rightBound;

        if (childView != null) {
            childView.getLeft();

            if (getChildCount() > 1 && hasOverflow()) {
                leftBound = childView.getLeft();
                rightBound = childView.getRight();
                int leftPadding = paddingLeft;
                int rightPadding = getWidth() - paddingRight;

                int delta = 0;
                // For example, with paddingLeft 20 and the tab's left at 5, delta is 15; with the
                // padded right edge at 700 and the tab's right at 760, delta is -60.
                if (leftBound < leftPadding) {
                    delta = leftPadding - leftBound;
                } else if (rightBound > rightPadding) {
                    delta = rightPadding - rightBound;
                }

                firstChildView = getChildAt(0);
                lastChildView = getChildAt(getChildCount() - 1);

                if (firstChildView != null && lastChildView != null) {
                    // Continuing the example, if the last tab ends at 740, moving by -60 would
                    // leave it at 680, short of 700, so delta becomes -40.
                    if (firstChildView.getLeft() + delta > leftPadding) {
                        delta = leftPadding - firstChildView.getLeft();
                    } else if (lastChildView.getRight() + delta < rightPadding) {
                        delta = rightPadding - lastChildView.getRight();
                    }

                    if (delta != 0) {
                        shiftBy(delta);
                        // onScrollChanged receives the move plus getContentOffset, and settled is
                        // cleared because the strip has just moved.
                        delta += getContentOffset();
                        settled = false;
                        onScrollChanged(delta);
                    }
                }
            }
        }
    }

    @Override
    protected final void resetState() {
        super.resetState();
    }

    @Override
    public void decorateTab(BaseTabView tabView) {
        int textSize;
        if (tabView instanceof TabTitleView) {
            textSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_channel_title_font_size);
            int margin = (int) ResourceUtil.getDimension(R.dimen.infoflow_channel_title_text_margin);
            ((TabTitleView) tabView).setTextSizePx(textSize);
            tabView.setPadding(margin, 0, margin, 0);
            ((TabTitleView) tabView).applyTheme();
        } else if (tabView instanceof ChannelLogoView) {
            int margin = (int) ResourceUtil.getDimension(R.dimen.infoflow_channel_title_text_margin);
            int logoMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_channel_title_logo_margin);
            tabView.setPadding(logoMargin, 0, margin, 0);
        }
    }

    @Override
    public final void refreshDrawable() {
        super.refreshDrawable();
        int n;
        View childView;
        int index;

        // Only children marked with TabViewMarker are re-decorated, and each is cast to
        // BaseTabView, so a marker on another view type throws.
        for (n = getChildCount(), index = 0; index < n; ++index) {
            childView = getChildAt(index);
            if (childView instanceof TabViewMarker) {
                decorateTab((BaseTabView) childView);
            }
        }

        if (leftEdge != null) {
            leftEdge.mode = ChannelTabBar2.getDefaultBgColor();
        }
        if (rightEdge != null) {
            rightEdge.mode = ChannelTabBar2.getDefaultBgColor();
        }
        // The logo picks its day or night drawable and tint again here.
        if (logo != null) {
            logo.refreshTheme();
        }
        
    }

    @Override
    protected final void reportOverscroll() {
        // The ratio is the gap between the last tab's right edge and the padded right edge,
        // divided by overScrollDistance, and is not capped. For example, (1000 - 800) / 540 ≈ 0.37. With
        // no gap it is 0.
        if (getWidth() > 0 && overScrollDistance > 0 && getChildCount() > 1) {
            if (!this.hasOverflow()) {
                return;
            }

            int endx = getChildAt(getChildCount() - 1).getRight();
            int viewWidth = getWidth() - paddingRight;

            float progress;
            if (endx < viewWidth) {
                progress = (float) (viewWidth - endx) / overScrollDistance;
            } else {
                progress = 0.0F;
            }

            EventBundle bundle = EventBundle.obtain();
            bundle.put(EventKeys.OVERSCROLL_RATIO, progress);

            eventDispatcher.onAction(222, bundle, null);
            bundle.recycle();
        }
    }

    @Override
    protected final void onFlingStart(int fromIndex, int toIndex) {
        super.onFlingStart(fromIndex, toIndex);
        
        EventBundle bundle = EventBundle.obtain();
        bundle.put(EventKeys.TAB_INDEX, fromIndex);
        bundle.put(EventKeys.TAB_CHANGED, fromIndex != toIndex);
        eventDispatcher.onAction(200, bundle, null);
        bundle.recycle();
        
        centerSelected(true);
    }

    @Override
    protected BaseTabView createTab(TabItem data, int index) {
        BaseTabView tabView; 

        if (index >= 0) {
            tabView = new TabTitleView(getContext());
            if (data != null) {
                String text = TextUtils.isEmpty(data.title) ? "" : data.title;
                ((TabTitleView) tabView).setText(text);
            }
        } else {
            logo = new ChannelLogoView(getContext());
            tabView = logo;
        }

        tabView.setOnClickListener(this);
        if (data != null) {
            decorateTab(tabView);
            tabView.setTabId(data.id);
        }

        return tabView;
    }

    @Override
    public final void resetToIndex(int index, int offset) {
        super.resetToIndex(index, offset);
        centerSelected(true);
        updateIndicatorBounds();
    }
    
    /**
     * The animated path posts the one reused AutoCenterRunnable after 20 ms, so the offset is
     * measured when it runs rather than now; the direct path shifts by computeCenterOffset at once
     * and reports the new offset.
     */
    public final void centerSelected(boolean animated) {
        int offset;

        if (animated) {
            if (pendingCenter == null) {
                pendingCenter = new AutoCenterRunnable(this);
            }
            postDelayed(pendingCenter, 20);
        } else {
            offset = computeCenterOffset();
            shiftBy(offset);
            onScrollChanged(offset + getContentOffset());
        }
    }

    // Offset that centres the selected tab, clamped so the tabs stay within the padded edges.
    public final int computeCenterOffset() {
        int index = getCenterIndex();
        
        if (index < getChildCount()) {
            View childView = getChildAt(index);
            View firstChildView = getChildAt(0);
            View lastChildView = getChildAt(getChildCount() - 1);
            
            if (childView != null && firstChildView != null && lastChildView != null) {
				// The target centre is itemWidth / 2. For example, itemWidth 720 and a tab
				// spanning 500 to 600 give 360 - 550 = -190; if the last tab ends at 850 and the
				// padded right edge is 700, 850 - 190 = 660 falls short, so the result becomes
				// -150.
				int screenCenterX = itemWidth / 2;
                int childCenterX = (childView.getRight() + childView.getLeft()) / 2;
                int needsScroll = screenCenterX - childCenterX;
                int scrollLimit = paddingLeft;
                int viewWidth = getWidth() - paddingRight;
                
                // Clamping applies only when some tab lies outside the padded edges and the first
                // and last edges are not both 0, as they read before layout. Otherwise 0 is
                // returned and a ScrollSettleRunnable refreshes the indicator bounds 100 ms later,
                // even on the direct path of centerSelected.
                if (( firstChildView.getLeft() < scrollLimit || lastChildView.getRight() > viewWidth) && (firstChildView.getLeft() != 0 || lastChildView.getRight() != 0)) {
                   // Both checks run in turn, so when each fires, the right-edge value is the one
                   // returned.
                   if (firstChildView.getLeft() + needsScroll > scrollLimit) {
                        needsScroll = scrollLimit - firstChildView.getLeft();
                    }
                    if (lastChildView.getRight() + needsScroll < viewWidth) {
                        needsScroll = viewWidth - lastChildView.getRight();
                    }
                } else {
                    postDelayed(new ScrollSettleRunnable(this), 100);
                    needsScroll = 0;
                }
                return needsScroll;
            } else {
                return 0;
            }
        } else {
            // An index at or past the child count means no tab to centre.
            return 0;
        }
    }
}
