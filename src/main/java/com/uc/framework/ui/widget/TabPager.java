/*
 * A horizontally scrolling FrameLayout that lays pages side by side, one stride (width plus
 * tabMargin) apart, and turns between them by scrolling itself. An adapter's items sit in the
 * parallel lists items and positions: populate makes those within limit() of currentTab and
 * destroys the rest, while without an adapter the plain children are laid out in order. A turn
 * runs setCurrentTab, which tells the will-change and selection listeners, then either starts the
 * Scroller (finished in computeScroll) or jumps. finishTurn then moves targetTab into currentTab,
 * repopulates and reports. A horizontal drag past the touch slop is intercepted unless the current
 * page keeps it, and on release the fling velocity or the distance dragged picks the neighbour.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.uc.framework.ui.animation.interpolator.ShowInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages side by side, one screen wide, made by a {@link TabAdapter} for the current tab and its
 * neighbours; a horizontal drag or setCurrentTab turns the page. Its listeners, of the kinds its
 * owners use, are told as a turn starts, scrolls and ends.
 */
public class TabPager extends FrameLayout {
    /**
     * Reported through setScrollState: dragging while a finger moves the pages, settling while the
     * Scroller runs, and idle once a turn is finished.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /** How its owner wants the edges, switching and scrolling handled; kept for the owner. */
    public int edgeMode;
    public int switchMode;
    public int scrollMode;
    /** Pages kept on each side of the current one (offscreenLimit and pageLimit are one setting, the larger wins). */
    public int offscreenLimit = 1;
    public int pageLimit = 1;
    /**
     * Length in ms of animated turns and of the snap back after a short drag.
     */
    public int animationDuration = 300;
    public int shadowVisibility = VISIBLE;
    public int scrollState = SCROLL_STATE_IDLE;
    public boolean showEdgeShadow;
    public boolean shadowEnabled;
    public boolean overScrollEnabled;
    public TabScrollListener scrollListener;
    public TabPagerCallback callback;

    private TabAdapter adapter;
    private TabChangeListener tabChangeListener;
    private TabSwitchListener switchListener;
    private TabPagerListener pagerListener;
    private PageChangeListener pageListener;

    /**
     * Pages registered by addPage; only a registered current page that is a PagerItem can keep a
     * touch.
     */
    private final List<Object> pages = new ArrayList<Object>();
    /**
     * items and positions run in parallel: positions.get(i) is the adapter position of
     * items.get(i), and destroy removes both together to keep them aligned.
     */
    private final List<Object> items = new ArrayList<Object>();
    private final List<Integer> positions = new ArrayList<Integer>();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private Drawable leftShadow;
    private Drawable rightShadow;
    private int tabMargin;
    private int edgePadding;
    private int currentTab;
    /**
     * The tab a turn is heading to, or -1 when there is none; finishTurn moves it into currentTab,
     * which holds the settled tab meanwhile.
     */
    private int targetTab = -1;
    /**
     * downX and downY are where the gesture began, for the slop and direction checks; lastX is
     * where the last drag step was applied.
     */
    private float downX;
    private float downY;
    private float lastX;

    public TabPager(Context context) {
        this(context, new ShowInterpolator());
    }

    public TabPager(Context context, Interpolator interpolator) {
        super(context);
        scroller = new Scroller(context, interpolator);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        setWillNotDraw(false);
    }

    public void setAdapter(TabAdapter adapter) {
        if (this.adapter != null) {
            // Destroys from the end while the old adapter is still set, so each item goes back to
            // the adapter that made it and removals don't shift slots still to visit.
            for (int i = items.size() - 1; i >= 0; i--) {
                destroy(i);
            }
            this.adapter.setPager(null);
        }
        this.adapter = adapter;
        // A new adapter always starts on its first tab.
        currentTab = 0;
        if (adapter != null) {
            adapter.setPager(this);
            populate();
        }
    }

    public void setTabChangeListener(TabChangeListener listener) {
        tabChangeListener = listener;
    }

    public void setOnTabChangedListener(TabSwitchListener listener) {
        switchListener = listener;
    }

    public void setListener(TabPagerListener listener) {
        pagerListener = listener;
    }

    public void setPageListener(PageChangeListener listener) {
        pageListener = listener;
    }

    public void setEdgeShadows(Drawable left, Drawable right) {
        leftShadow = left;
        rightShadow = right;
        invalidate();
    }

    public void setShadowDrawables(Drawable left, Drawable right) {
        setEdgeShadows(left, right);
    }

    /** The gap between two pages, in pixels. */
    public void setTabMargin(int margin) {
        tabMargin = margin;
        requestLayout();
    }

    public void setEdgePadding(int padding) {
        setTabMargin(padding);
    }

    /** Registers a page the adapter made, so its touches are asked about. */
    public void addPage(Object page) {
        if (!pages.contains(page)) {
            pages.add(page);
        }
    }

    public void removePage(Object page) {
        pages.remove(page);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public View getCurrentTabView() {
        return getTabView(currentTab);
    }

    /** The page at index, or null when it isn't made (too far from the current one). */
    public View getTabView(int index) {
        // Searches positions for the adapter position, so only pages that populate has made are
        // found.
        int slot = positions.indexOf(index);
        if (slot >= 0 && items.get(slot) instanceof View) {
            return (View) items.get(slot);
        }
        return null;
    }

    /** Without an adapter the pages are the children an owner added, laid out in order. */
    private int count() {
        return adapter == null ? getChildCount() : adapter.getCount();
    }

    private int limit() {
        // At least 1: offscreenLimit 0 with pageLimit 2 gives 2, and both 0 gives 1.
        return Math.max(1, Math.max(offscreenLimit, pageLimit));
    }

    private int pageWidth() {
        // The stride from one page to the next: with width 1080 and margin 20, page 2 starts at
        // scrollX 2200.
        return getWidth() + tabMargin;
    }

    public void setCurrentTab(int index, boolean animate) {
        int count = count();
        if (count == 0) {
            return;
        }
        // Clamped to the pages there are: with 5 pages, 9 becomes 4 and -1 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        // Already settled on this tab: starts no turn and only snaps the scroll back onto it.
        if (index == currentTab && scroller.isFinished()) {
            scrollTo(index * pageWidth(), 0);
            return;
        }
        // Listeners hear of the turn before it starts, while currentTab is still the old tab.
        targetTab = index;
        if (tabChangeListener != null) {
            tabChangeListener.onTabWillChange(currentTab, index);
        }
        if (switchListener != null) {
            switchListener.onTabSelected(index);
        }
        if (pageListener != null) {
            pageListener.onPageSelected(index, currentTab);
        }
        int dx = index * pageWidth() - getScrollX();
        // Animates only once laid out and when there is distance to cover; otherwise it jumps and
        // finishes the turn before returning.
        if (animate && getWidth() > 0 && dx != 0) {
            setScrollState(SCROLL_STATE_SETTLING);
            scroller.startScroll(getScrollX(), 0, dx, 0, animationDuration);
            invalidate();
        } else {
            // Stops any running scroll so the Scroller does not move the pages off the tab just
            // jumped to.
            scroller.abortAnimation();
            scrollTo(index * pageWidth(), 0);
            finishTurn();
        }
    }

    public void switchToTab(int index, boolean animate) {
        setCurrentTab(index, animate);
    }

    public void setCurrentItem(int index, boolean animate) {
        setCurrentTab(index, animate);
    }

    private void finishTurn() {
        int old = currentTab;
        // A targetTab of -1, as after a snap back, leaves currentTab as it is.
        if (targetTab >= 0) {
            currentTab = targetTab;
            targetTab = -1;
        }
        setScrollState(SCROLL_STATE_IDLE);
        // Runs after currentTab changes, so the pages made are those around the new tab.
        populate();
        int count = count();
        // The change listeners hear only of a real change; the switch, scroll and callback
        // listeners below hear of every finished turn, snap backs included.
        if (old != currentTab) {
            if (tabChangeListener != null) {
                tabChangeListener.onTabChanged(old, currentTab);
            }
            if (pagerListener != null) {
                pagerListener.onPageChanged(currentTab, old);
            }
        }
        if (switchListener != null) {
            switchListener.onTabChanged(currentTab, count);
            switchListener.onTabPositionChanged(currentTab, count);
        }
        if (scrollListener != null) {
            scrollListener.onScrollFinish();
        }
        if (callback != null) {
            callback.onPageScrollFinished(currentTab, count);
        }
    }

    private void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        // Each move into a non-idle state reports a start, so a drag that then settles calls
        // onScrollStart and onScrollStarted twice.
        if (state != SCROLL_STATE_IDLE) {
            if (scrollListener != null) {
                scrollListener.onScrollStart();
            }
            if (pagerListener != null) {
                pagerListener.onScrollStarted();
            }
        }
        if (pagerListener != null) {
            pagerListener.onScrollStateChanged(state);
        }
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state, currentTab);
        }
    }

    /** The adapter's data changed: drop, keep or move the pages made so far, then fill in. */
    void dataSetChanged() {
        int count = count();
        // Walks the items from the end so destroy does not shift slots still to visit.
        for (int i = items.size() - 1; i >= 0; i--) {
            Object item = items.get(i);
            int position = positions.get(i);
            int newPosition = adapter.getItemPosition(item);
            // Kept as is: the adapter says unchanged and the old position still exists.
            if (newPosition == TabAdapter.POSITION_UNCHANGED && position < count) {
                continue;
            }
            // Moved: the item is relabelled and will be laid out at its new position.
            if (newPosition >= 0 && newPosition < count) {
                positions.set(i, newPosition);
            } else if (position < count && adapter.rebindItem(item, position, position)) {
                continue;
            } else {
                destroy(i);
            }
        }
        // Keeps currentTab in range; with no pages left it becomes 0.
        currentTab = Math.max(0, Math.min(currentTab, count - 1));
        populate();
        requestLayout();
    }

    private void destroy(int slot) {
        // Both lists lose the slot before the adapter is told, so they stay in step.
        Object item = items.remove(slot);
        int position = positions.remove(slot);
        adapter.destroyItem(this, position, item);
    }

    /** Makes the pages within the limit of the current one and destroys the rest. */
    private void populate() {
        // Without an adapter the count is 0, so the fill loop runs no times and instantiateItem is
        // never reached.
        int count = adapter == null ? 0 : adapter.getCount();
        // With currentTab 3 and limit 1 the window is 2..4: an item at 0 is destroyed, and 2, 3
        // and 4 are made where missing.
        int first = currentTab - limit();
        int last = currentTab + limit();
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = positions.get(i);
            if (position < first || position > last || position >= count) {
                destroy(i);
            }
        }
        for (int position = Math.max(0, first); position <= Math.min(last, count - 1); position++) {
            if (!positions.contains(position)) {
                Object item = adapter.instantiateItem(this, position);
                // A null item is not recorded, so that position is asked for again at the next
                // populate.
                if (item != null) {
                    items.add(item);
                    positions.add(position);
                }
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pageListener != null) {
            pageListener.onPageMeasured();
        }
    }

    /**
     * A page is measured as large as onLayout lays it out, the pager's size, whatever height its own
     * layout params ask (a channel page asks wrap_content, which would have its list bind every card
     * at each measure).
     */
    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // Lays out plain children only when there is no adapter, child i at i strides.
        for (int i = 0; adapter == null && i < getChildCount(); i++) {
            getChildAt(i).layout(i * (width + tabMargin), 0, i * (width + tabMargin) + width, height);
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof View) {
                View child = (View) items.get(i);
                // Each item sits at its adapter position's stride, so pages not yet made leave
                // empty gaps.
                int x = positions.get(i) * (width + tabMargin);
                child.layout(x, 0, x + width, height);
            }
        }
        // While idle, re-anchors the scroll on currentTab so that after a resize it follows the
        // new stride; mid-drag or mid-settle the gesture or the Scroller keeps control.
        if (scroller.isFinished() && scrollState == SCROLL_STATE_IDLE) {
            scrollTo(currentTab * (width + tabMargin), 0);
        }
        if (tabChangeListener != null) {
            tabChangeListener.onTabsLaidOut();
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's position and asks for another; once the Scroller is
        // done, a settling turn is finished here.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            finishTurn();
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        int width = getWidth();
        if (tabChangeListener != null) {
            // Integer division gives the page at the left edge: scrollX 1650 with stride 1100
            // gives 1. Width 0 gives page 0 without dividing, since pageWidth would be 0 with no
            // margin.
            tabChangeListener.onTabScrolled(x, width > 0 ? x / pageWidth() : 0);
        }
        if (scrollListener != null) {
            scrollListener.onTabScrolled(x, width);
        }
        if (pagerListener != null) {
            pagerListener.onPageScrolled(x, width);
        }
        if (pageListener != null) {
            pageListener.onPageScrolled(x, currentTab);
        }
    }

    /**
     * True only when the current page is a registered PagerItem that asks to keep this touch.
     */
    private boolean pageKeepsTouch(MotionEvent event) {
        View current = getCurrentTabView();
        return current instanceof PagerItem && pages.contains(current)
                && ((PagerItem) current).interceptsTouch(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                // A touch during a settle catches the pages where they are and takes the gesture
                // as a drag.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                // Takes the gesture only with more than one page, a horizontal move past the slop
                // that outweighs the vertical one, and a current page that lets go. lastX restarts
                // here so the pages don't jump by the slop.
                if (count() > 1 && dx > touchSlop && dx > Math.abs(event.getY() - downY) && !pageKeepsTouch(event)) {
                    lastX = event.getX();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    return true;
                }
                return false;
            default:
                // Up, cancel and other actions stay intercepted only while a drag is on.
                return scrollState == SCROLL_STATE_DRAGGING;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Obtained on the first event and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                setScrollState(SCROLL_STATE_DRAGGING);
                int max = (count() - 1) * pageWidth();
                // A finger moving left raises scrollX, clamped to 0..(count-1) strides: for
                // example 0..2160 for 3 pages 1080 wide with no margin.
                int x = getScrollX() + (int) (lastX - event.getX());
                lastX = event.getX();
                scrollTo(Math.max(0, Math.min(x, max)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int target = currentTab;
                float moved = downX - event.getX();
                // A fling decides first, a leftward one going to the next tab. Otherwise a drag
                // over half the width decides: on a 1080-wide pager, 600 px left goes on and 400
                // px snaps back.
                if (Math.abs(velocity) > minFlingVelocity) {
                    target = velocity < 0 ? currentTab + 1 : currentTab - 1;
                } else if (Math.abs(moved) > getWidth() / 2) {
                    target = moved > 0 ? currentTab + 1 : currentTab - 1;
                }
                // Checked before clamping, so besides the flag it fires only when the release
                // pointed past the last page.
                if (overScrollEnabled && target >= count() && callback != null) {
                    callback.onOverScrollEnd();
                }
                target = Math.max(0, Math.min(target, count() - 1));
                // Staying: animates back onto currentTab with targetTab cleared, so finishTurn
                // keeps the tab.
                if (target == currentTab) {
                    targetTab = -1;
                    setScrollState(SCROLL_STATE_SETTLING);
                    scroller.startScroll(getScrollX(), 0, currentTab * pageWidth() - getScrollX(), 0, animationDuration);
                    invalidate();
                } else {
                    // setCurrentTab animates from where the drag left the pages.
                    setCurrentTab(target, true);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Either flag turns the shadow on; it also needs shadowVisibility VISIBLE and a left
        // drawable.
        if ((showEdgeShadow || shadowEnabled) && shadowVisibility == VISIBLE && leftShadow != null) {
            // The page being uncovered casts the shadow on its left edge, past the current page's
            // right edge: it shows only while a drag uncovers that page.
            int x = (currentTab + 1) * pageWidth() - tabMargin;
            // The shadow is its intrinsic width by the pager's height: on tab 0, with width 1080
            // and margin 20, it starts at x 1080, the current page's right edge.
            leftShadow.setBounds(x, 0, x + leftShadow.getIntrinsicWidth(), getHeight());
            leftShadow.draw(canvas);
        }
    }
}
