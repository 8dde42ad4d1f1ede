/*
 * A horizontal strip of tab views that lays its children out left to right, starting at a left
 * padding plus a scroll offset. The user can tap, drag and fling the tabs. Touch handling arms a
 * tap in mode 0 and switches to drag mode 3 once the finger passes the touch slop. Every drag,
 * fling frame and slide frame moves the children through scrollChildrenBy, which clamps the step,
 * allows up to overScrollDistance past each edge and keeps scrollOffset in step. On release, a
 * fast drag starts a FlingRunnable; an overscrolled row instead slides back through animateToEdge
 * and SlideAnimator. Both helpers post themselves on this view and share its touch mode, offset
 * and child positions. A click selects the tapped child and reports it through onSelectionChanged
 * and onFlingStart.
 */
package com.uc.infoflow.yunos.channel.widget.download;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.uc.infoflow.yunos.channel.widget.channel.tabbar.TabTitleView;

import java.util.ArrayList;

/**
 * The strip listens to its own tab views for clicks and long clicks. Every child must be a
 * BaseTabView, because setSelectedIndex casts each one.
 */
public class BaseSlideView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Touch slop and fling limits come from ViewConfiguration scaled for the screen density. The
     * slop gates the start of a drag, and the two velocities bound the release speed and
     * FlingRunnable's clamp.
     */
    public BaseSlideView(Context context) {
        super(context);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    /**
     * Returns true for any view, so a long press is always reported as consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        int child = indexOfChild(v);
        isValidIndex(child);
        return true;
    }

    /**
     * The list is kept by reference and the children are rebuilt at once; a null list leaves the
     * strip empty.
     */
    public final void setTabs(ArrayList<TabItem> tabList) {
        mTabs = tabList;
        rebuildTabs();
    }

    /**
     * Child index matches the index in mTabs when no tab view is null. Scroll offset, slide animation and fling are
     * reset so nothing keeps moving the new children by the old offset.
     */
    public void rebuildTabs() {
        removeAllViews();
        if (mTabs != null) {
            for (int index = 0; index < mTabs.size(); index++) {
                // createTab gives null for a null item, so that entry adds no child and later tabs
                // move down an index. For example, items [A, null, B] make B child 1.
                View tabView = createTab((TabItem) mTabs.get(index), index);
                if (tabView != null) {
                    addView(tabView);
                }
            }
        }
        setScrollOffset(0);
        cancelSlideAnimation();
        stopFling();
    }

    /**
     * Only the horizontal insets are taken; layoutTop and anchorX go back to 0 on each call.
     * Nothing here requests a layout, so the new insets apply at the next layout pass.
     */
    public final void setPaddings(int left, int right) {
        paddingLeft = left;
        layoutTop = 0;
        paddingRight = right;
        anchorX = 0;
    }

    /**
     * Does the same reset as rebuildTabs without rebuilding. Children stay where they are until a
     * later layout places them at offset 0.
     */
    public final void resetScroll() {
        setScrollOffset(0);
        cancelSlideAnimation();
        stopFling();
    }

    /**
     * A null or empty title shows as "unknown". The strip itself is the click listener, so onClick
     * finds the tab by its child index. onTabCreated runs before addView, so the hook sees a view
     * that has no parent yet.
     */
    protected BaseTabView createTab(TabItem item, int index) {
        BaseTabView view = null;
        if (item != null) {
            String title = item.title;
            if (TextUtils.isEmpty(title)) {
                title = "unknown";
            }
            view = new TabTitleView(getContext());
            ((TabTitleView)view).setText(title);
            ((TabTitleView)view).setOnClickListener(this);
            onTabCreated(view);
        }
        return view;
    }

    public void onTabCreated(BaseTabView view) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            // Each child is measured with an UNSPECIFIED width so it takes its natural width. This
            // lets the row grow wider than the strip, which is what makes canScroll true; child
            // height follows the strip's own spec.
            int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (childView != null) {
                childView.measure(measureSpec, heightMeasureSpec);
            }
        }
        // The strip sizes itself from its own specs, not from the children's total width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The four position arguments are not read. Children are placed one after another from the
     * stored paddingLeft plus scrollOffset, each as tall as the strip and moved down by layoutTop,
     * and GONE children take no space. For example, paddingLeft 10, scrollOffset -50 and widths 80
     * and 60 put the children at -40..40 and 40..100.
     */
    @Override
    protected void onLayout(boolean changed, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        int childCount = getChildCount();
        int increasedWidth = this.paddingLeft;
        int paddingTop2 = this.layoutTop;
        if (childCount > 0) {
            increasedWidth += scrollOffset;
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child != null && child.getVisibility() != View.GONE) {
                    int measuredWidth = child.getMeasuredWidth();
                    child.layout(increasedWidth, paddingTop2, increasedWidth + measuredWidth, getHeight() + paddingTop2);
                    increasedWidth += measuredWidth;
                }
            }
        }
    }

    /**
     * Every offset change passes through here, so onScrollOffsetChanged runs each time.
     * scrollChildrenBy moves the children itself and adds the same amount here, so a later layout
     * puts them where they already are.
     */
    protected void setScrollOffset(int newOffset) {
        scrollOffset = newOffset;
        onScrollOffsetChanged();
    }

    public void onScrollOffsetChanged() {
        reportOverscroll();
    }

    /** The strip moved: a strip that tells of going past its last tab does it here. */
    protected void reportOverscroll() {
    }

    /** setScrollOffset under the name the sliding strips use. */
    public void onScrollChanged(int offset) {
        setScrollOffset(offset);
    }

    public final int getContentOffset() {
        return scrollOffset;
    }

    /** offsetChildren under the name the sliding strips use. */
    public final void shiftBy(int delta) {
        offsetChildren(delta);
    }

    /** canScroll: the tabs are wider than the strip. */
    public final boolean hasOverflow() {
        return canScroll();
    }

    /** resetScroll, as strips that keep more state override it. */
    protected void resetState() {
        resetScroll();
    }

    /** setPaddings under the name the sliding strips use. */
    public final void setHorizontalPadding(int left, int right) {
        setPaddings(left, right);
    }

    /** setTabs under the name the channel strip uses. */
    public final void setItems(ArrayList<TabItem> items) {
        setTabs(items);
    }

    /** setSelectedIndex under the name the channel strip uses. */
    public final void notifySelection(int index) {
        setSelectedIndex(index);
    }

    /** -1 idle, 0 finger down on a tab, 3 dragging, 4 flinging. */
    public int getTouchMode() {
        return mTouchMode;
    }

    /** The tab the strip keeps in view: the selected one. */
    public int getCenterIndex() {
        return getSelectedIndex();
    }

    /** A new tab takes the strip's look: decorateTab, or styleTab under its other name. */
    public void decorateTab(BaseTabView view) {
        styleTab(view);
    }

    protected void styleTab(BaseTabView view) {
    }

    /**
     * Moves every child's left and right edges by t pixels with no layout pass and without
     * changing scrollOffset. Callers that need the offset kept in step use scrollChildrenBy.
     */
    public final void offsetChildren(int t) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child != null) {
                child.offsetLeftAndRight(t);
            }
        }
    }

    /**
     * gravity is the target left edge, and the slide distance is the target minus the current
     * left: left 30 to target 10 gives -20. Nothing starts when the child is already there. The
     * whole row slides through scrollChildrenBy with overscroll limits on, not just this child.
     */
    private void animateChildTo(View child, int gravity, Interpolator interpolator) {
        if (child != null) {
            int left = child.getLeft();
            if (gravity - left != 0) {
                if (slideAnimator == null) {
                    slideAnimator = new SlideAnimator(this);
                }
                slideAnimator.start(child, gravity - left, animationDuration,
                        interpolator, true);
            }
        }
    }

    final void setTouchMode(int newMode) {
        if (mTouchMode != newMode) {
            mTouchMode = newMode;
        }
    }

    /**
     * The values the callers pass are 0 for idle, 1 for dragging and 2 for flinging; the state is
     * stored only while listener is non-null.
     */
    final void reportScrollStateChange(int newState) {
        if (newState != scrollState && listener != null) {
            scrollState = newState;
        }
    }

    /** Slides the tabs by offset in duration ms; gives the offset. */
    protected int smoothScrollBy(int offset, int duration, boolean interrupt) {
        if (slideAnimator == null) {
            slideAnimator = new SlideAnimator(this);
        }
        // Uses the animator's own linear interpolator, and the interrupt flag becomes the slide's
        // edge-limit flag. A new start replaces any slide in progress, because start builds a new
        // animation.
        slideAnimator.start(null, offset, duration, slideAnimator.mInterpolator, interrupt);
        return offset;
    }

    /** smoothScrollBy under the name the sliding strips use. */
    protected final void scrollContentBy(int offset) {
        smoothScrollBy(offset);
    }

    protected final void smoothScrollBy(int offset) {
        if (slideAnimator == null) {
            slideAnimator = new SlideAnimator(this);
        }
        // Duration is the distance divided by 1.2 ms, clamped to 128..300. So 60 px gives 50,
        // raised to 128; 240 px gives 200; 600 px gives 500, cut to 300. The edge limit is off, so
        // this slide stops at the padding bounds and never overscrolls.
        float duration = Math.abs(offset) / 1.2f;
        slideAnimator.start(null, offset, Math.max(Math.min((int) duration, 300), 128), slideAnimator.mInterpolator, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        View pressedView;
        switch (action) {
            // Action 0 is ACTION_DOWN. A down on a tab while not flinging arms a tap in mode 0 and
            // records the start point. A down during a fling (mode 4) is intercepted, so the
            // strip's onTouchEvent gets the gesture instead of the tab.
            case 0:
                pressedView = findChildAt(x, y);
                if (!(this.mTouchMode == 4 || pressedView == null)) {
                    setTouchMode(0);
                    this.mMotionX = x;
                    this.mMotionY = y;
                }
                this.pressedView = pressedView;
                // Clearing the adjusted x stops the first move from being resisted against a
                // position left over from an earlier gesture.
                this.lastAdjustedX = Integer.MIN_VALUE;
                if (this.mTouchMode == 4) {
                    return true;
                }
                break;
            // Actions 1 (up) and 3 (cancel) clear an armed tap without intercepting.
            case 1:
                setTouchMode(-1);
                reportScrollStateChange(0);
                break;
            // On a move, the strip takes the gesture from the tab only once the horizontal travel
            // passes the touch slop. Until then the tab keeps getting events, so a plain tap still
            // clicks.
            case 2:
                switch (this.mTouchMode) {
                    case 0:
                        if (startDragIfNeeded(x - this.mMotionX, ev)) {
                            return true;
                        }
                        break;
                }
                break;
            case 3:
                setTouchMode(-1);
                reportScrollStateChange(0);
                break;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled;
        // Every event of the gesture enters the velocity tracker here, before interception. This
        // lets onTouchEvent read the release velocity even when earlier events went to a tab.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running slide so the finger takes over from the current
                // position. A fling is stopped later, when onTouchEvent leaves mode 4.
                cancelSlideAnimation();
                handled = super.dispatchTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The tracker is recycled only after the children and onTouchEvent have handled
                // the up, because onTouchEvent reads it there.
                handled = super.dispatchTouchEvent(ev);
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    break;
                }
                break;
            default:
                handled = super.dispatchTouchEvent(ev);
                break;
        }
        return handled;
    }

    private void cancelSlideAnimation() {
        // stop(false) drops the animation, so the already posted run does nothing next frame.
        // Touch mode and scroll state are left alone.
        if (this.slideAnimator != null && this.slideAnimator.animation != null) {
            this.slideAnimator.stop(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int flingStart = 0;

        int action = ev.getAction();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        View pressedView;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressedView = findChildAt(x, y);
                // A down on a tab while not flinging arms a tap. A down during a fling, or on
                // empty space, goes straight to drag mode 3, which makes the fling runnable quit
                // at its next run.
                if (this.mTouchMode != 4 && pressedView != null) {
                    setTouchMode(0);
                } else if (ev.getEdgeFlags() == 0 || pressedView != null) {
                    this.mMotionCorrection = 0;
                    setTouchMode(3);
                } else {
                    // A down that hits no tab and starts at a screen edge is refused, so the rest
                    // of that gesture is not sent here.
                    return false;
                }
                this.mMotionX = x;
                this.mMotionY = y;
                this.pressedView = pressedView;
                // Both previous-x markers are reset, so the first move of the new gesture is taken
                // as it is, with no resistance.
                this.lastAdjustedX = Integer.MIN_VALUE;
                this.lastRawX = Integer.MIN_VALUE;
                break;
            case MotionEvent.ACTION_UP:
                switch (this.mTouchMode) {
                    case 0:
                    case 1:
                    case 2:
                        setTouchMode(-1);
                        reportScrollStateChange(0);
                        break;
                    case 3:
                        int childCount = getChildCount();
                        if (childCount > 0) {
                            VelocityTracker velocityTracker = this.velocityTracker;
                            // Velocity is in pixels per second, capped at maxFlingVelocity.
                            velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                            int velocityX = (int) velocityTracker.getXVelocity();
                            // A slow release slides back only when an end tab is past its edge;
                            // otherwise the strip stops where it is and goes idle.
                            if (Math.abs(velocityX) <= this.minFlingVelocity) {
                                if (!animateToEdge()) {
                                    setTouchMode(-1);
                                    reportScrollStateChange(0);
                                    break;
                                }
                            } else if (!animateToEdge()) {
                                int velocity = -velocityX;
                                if (this.flingRunnable == null) {
                                    this.flingRunnable = new FlingRunnable(this);
                                }
                                FlingRunnable flingRunnable = this.flingRunnable;
                                // A negative velocity starts the scroller at Integer.MAX_VALUE and
                                // a positive one at 0.
                                if (velocity < 0) {
                                    flingStart = Integer.MAX_VALUE;
                                }
                                flingRunnable.lastX = flingStart;
                                // computeFlingDistance returns a scaled and clamped velocity, and
                                // that is what the scroller receives.
                                int flingVelocity = flingRunnable.computeFlingDistance(velocity);
                                flingRunnable.scroller.fling(flingRunnable.lastX, flingVelocity);
                                // Mode 4 must be set before the posted run executes, because the
                                // run ends the fling at once in any other mode.
                                flingRunnable.slideView.setTouchMode(4);
                                flingRunnable.slideView.reportScrollStateChange(2);
                                flingRunnable.slideView.post(flingRunnable);
                                flingRunnable.isFlinging = true;
                                reportScrollStateChange(2);
                                break;
                            }
                        } else {
                            setTouchMode(-1);
                            reportScrollStateChange(0);
                            break;
                        }
                        break;
                }
                // After any release the strip drops its pressed state and redraws.
                setPressed(false);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                int adjustedX;
                // Resistance applies only from the second move of a gesture on, when both the
                // previous raw x and the adjusted x are known.
                if (this.lastRawX != Integer.MIN_VALUE && this.lastAdjustedX != Integer.MIN_VALUE && getChildCount() != 0) {
                    View firstChild = getChildAt(0);
                    View lastChild = getChildAt(getChildCount() - 1);
                    if (firstChild != null && lastChild != null) {
                        int left = firstChild.getLeft();
                        int leftBound = this.paddingLeft;
                        int right = lastChild.getRight();
                        int rightBound = getWidth() - this.paddingRight;
                        // The ratio is how far the first tab's left edge sits right of
                        // paddingLeft, or how far the last tab's right edge sits left of the right
                        // bound, divided by overScrollDistance. It is 1.0 when neither end is
                        // pulled in, and then there is no resistance.
                        double overScrollRatio = left > leftBound ? ((double) (left - leftBound)) / ((double) this.overScrollDistance) : right < rightBound ? ((double) (rightBound - right)) / ((double) this.overScrollDistance) : 1.0d;
                        if (overScrollRatio == 1.0d) {
                            adjustedX = x;
                        } else {
                            // drag resistance grows with the overscroll amount
                            double pow = (1.0d) - Math.min(1.0d, overScrollRatio);
                            // Each raw step is scaled by (1 - ratio)². With 40 px past the edge
                            // and overScrollDistance 100, the factor is 0.36, so a 10 px finger
                            // move moves 4 px (3.6 rounded). The adjusted x builds on
                            // lastAdjustedX, so it drifts from the raw x while resisted.
                            int step = (int) Math.round(pow * pow * Math.abs(x - this.lastRawX));
                            if (x < this.lastRawX) {
                                step = -step;
                            }
                            adjustedX = this.lastAdjustedX + step;
                        }
                    } else {
                        adjustedX = x;
                    }
                } else {
                    adjustedX = x;
                }
                this.lastRawX = x;
                // Travel is measured from the adjusted position to where the finger went down.
                int deltaX = adjustedX - this.mMotionX;
                switch (this.mTouchMode) {
                    case 0:
                    case 1:
                    case 2:
                        startDragIfNeeded(deltaX, ev);
                        break;
                    case 3:
                        if (adjustedX != this.lastAdjustedX) {
                            // dragDelta takes off the travel already used up when the drag began,
                            // which mMotionCorrection holds only until the first drag step.
                            int dragDelta = deltaX - this.mMotionCorrection;
                            // The step is the move since the last handled event, or the whole net
                            // travel on the first step of a drag.
                            int stepDelta = this.lastAdjustedX != Integer.MIN_VALUE ? adjustedX - this.lastAdjustedX : dragDelta;
                            // While scrollOffset is positive, a further rightward step is cut by 1
                            // - scrollOffset / overScrollDistance. For example, an offset of 50
                            // out of 100 halves a 10 px step to 5.
                            if (this.scrollOffset > 0 && stepDelta > 0) {
                                stepDelta = (int) (((float) stepDelta) * ((float) (1.0d - ((double) (((float) this.scrollOffset) / ((float) this.overScrollDistance))))));
                            }
                            if (stepDelta != 0) {
                                scrollChildrenBy(dragDelta, stepDelta, true);
                            }
                            this.mMotionCorrection = 0;
                            // scrollChildrenBy also writes lastAdjustedX, and this assignment
                            // replaces that value. The next move compares against the adjusted x.
                            this.lastAdjustedX = adjustedX;
                        }
                        break;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears the tab's pressed look as well, because that tab will not get an
                // up.
                setTouchMode(-1);
                reportScrollStateChange(0);
                setPressed(false);
                if (this.pressedView != null) {
                    this.pressedView.setPressed(false);
                    break;
                }
                break;
        }
        return true;
    }

    /**
     * Returns true when it started a slide back. The first tab, if right of paddingLeft, slides
     * back to it; otherwise the last tab, if short of the right bound, slides until its right edge
     * meets the bound. It returns false and moves nothing when the row is not wider than the
     * strip.
     */
    protected final boolean animateToEdge() {
        int childCount;
        boolean animating = false;
        if (canScroll() && (childCount = getChildCount()) != 0) {
            View firstChild = getChildAt(0);
            if (firstChild != null) {
                animating = true;
                if (firstChild.getLeft() > this.paddingLeft) {
                    animateChildTo(firstChild, this.paddingLeft, getEdgeInterpolator());
                } else {
                    View lastChild = getChildAt(childCount - 1);
                    if (lastChild == null || lastChild.getRight() >= getWidth() - this.paddingRight) {
                        animating = false;
                    } else {
                        // The target left is the right bound minus the tab width. A 400 px strip
                        // with paddingRight 20 and an 80 px last tab gives 300.
                        animateChildTo(lastChild, (getWidth() - this.paddingRight) - lastChild.getWidth(), getEdgeInterpolator());
                    }
                }
            }
        }
        return animating;
    }

    private Interpolator getEdgeInterpolator() {
        // Created once and shared by every slide back.
        if (this.edgeInterpolator == null) {
            this.edgeInterpolator = new AccelerateDecelerateInterpolator();
        }
        return this.edgeInterpolator;
    }

    /**
     * True only when the span from the first tab's left edge to the last tab's right edge exceeds
     * the strip width; paddings are not subtracted. For example, 500 px of tabs in a 480 px strip
     * can scroll, while 480 px cannot.
     */
    public final boolean canScroll() {
        if (getChildCount() > 0) {
            View firstChild = getChildAt(0);
            View lastChild = getChildAt(getChildCount() - 1);
            if (!(firstChild == null || lastChild == null || lastChild.getRight() - firstChild.getLeft() <= getWidth())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves every child by the clamped step, adds it to scrollOffset and returns it. It returns 0
     * without moving for a zero step. It returns Integer.MIN_VALUE when nothing can move: no
     * children, a null first or last child, or an end already at its limit. FlingRunnable and
     * SlideAnimator stop on that value.
     */
    protected int scrollChildrenBy(int lastAdjustedX, int adjustedDelta, boolean applyEdgeLimit) {
        int end = 0;
        if (adjustedDelta != 0) {
            lastAdjustedX += adjustedDelta - adjustedDelta;
            this.lastAdjustedX = lastAdjustedX;
            int childCount = getChildCount();
            if (childCount == 0) {
                adjustedDelta = Integer.MIN_VALUE;
            } else {
                View firstChild = getChildAt(0);
                if (firstChild == null) {
                    adjustedDelta = Integer.MIN_VALUE;
                } else {
                    View lastChild = getChildAt(childCount - 1);
                    if (lastChild == null) {
                        adjustedDelta = Integer.MIN_VALUE;
                    } else {
                        // overscroll allowed beyond each edge
                        int horizontalOverScroll;
                        // Overscroll of overScrollDistance past each edge is allowed only with
                        // applyEdgeLimit and a row wider than the strip; otherwise the padding
                        // bounds are hard stops.
                        if (!applyEdgeLimit || !canScroll()) {
                            horizontalOverScroll = 0;
                        } else {
                            horizontalOverScroll = this.overScrollDistance;
                            end = this.overScrollDistance;
                        }

                        int left = firstChild.getLeft();
                        int right = lastChild.getRight();
                        int leftBound = this.paddingLeft;
                        int rightPadding = this.paddingRight;
                        // A positive leftOverflow means the first tab is hidden past the left
                        // bound, and a positive rightOverflow means the last tab reaches past the
                        // right bound.
                        int leftOverflow = leftBound - left;
                        int rightBound = getWidth() - rightPadding;
                        int rightOverflow = right - rightBound;
                        int visibleWidth = (getWidth() - leftBound) - rightPadding;
                        if (lastAdjustedX < 0) {
                            Math.max(-(visibleWidth - 1), lastAdjustedX);
                        } else {
                            Math.min(visibleWidth - 1, lastAdjustedX);
                        }
                        // A single step stays below the visible width: 300 px visible limits it to
                        // ±299.
                        if (adjustedDelta < 0) {
                            adjustedDelta = Math.max(-(visibleWidth - 1), adjustedDelta);
                        } else {
                            adjustedDelta = Math.min(visibleWidth - 1, adjustedDelta);
                        }
                        int distance = Math.abs(adjustedDelta);
                        // The step passes unchanged only while both ends are hidden and each
                        // hidden part plus its overscroll allowance covers the step's size.
                        // Otherwise the step is checked against the edges.
                        if (leftOverflow <= 0 || leftOverflow + horizontalOverScroll < distance || rightOverflow <= 0 || rightOverflow + end < distance) {
                            // Moving right, it stops when the first tab's left edge is already at
                            // paddingLeft plus the allowance, and otherwise trims the step to
                            // reach it. For example, left 5, paddingLeft 0, allowance 30 and step
                            // 40 trim to 25.
                            if (adjustedDelta > 0) {
                                if (left >= leftBound + horizontalOverScroll) {
                                    return Integer.MIN_VALUE;
                                }
                                if (adjustedDelta + left > leftBound + horizontalOverScroll) {
                                    adjustedDelta = (leftBound + horizontalOverScroll) - left;
                                    if (adjustedDelta == 0) {
                                        return Integer.MIN_VALUE;
                                    }
                                }
                            } else if (leftOverflow < 0) {
                                adjustedDelta = Math.max(adjustedDelta, leftOverflow);
                            } else {
                                // Otherwise, moving left, it stops once the last tab's right edge
                                // is at or left of the right bound minus the allowance, and trims
                                // a step that would go further. For example, right 110, bound 100,
                                // allowance 30 and step -50 become -40.
                                if (!isGreaterThan(right, rightBound - end)) {
                                    return Integer.MIN_VALUE;
                                }
                                if (!isGreaterThan(right + adjustedDelta, rightBound - end)) {
                                    adjustedDelta = (rightBound - end) - right;
                                    if (adjustedDelta == 0) {
                                        return Integer.MIN_VALUE;
                                    }
                                }
                            }
                        }
                        offsetChildren(adjustedDelta);
                        invalidate();
                        setScrollOffset(this.scrollOffset + adjustedDelta);
                    }
                }
            }
        }
        return adjustedDelta;
    }

    private static boolean isGreaterThan(int x, int y) {
        return (x > y);
    }

    /**
     * Searches from the last child so that, where hit rects overlap, the child drawn on top wins.
     * Only VISIBLE children count, and x and y are in the strip's own coordinates. One Rect is
     * reused across calls.
     */
    private View findChildAt(int x, int y) {
        if (this.hitRect == null) {
            this.hitRect = new Rect();
        }
        Rect rect = this.hitRect;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View childAt = getChildAt(i);
            if (childAt != null && childAt.getVisibility() == View.VISIBLE) {
                childAt.getHitRect(rect);
                if (rect.contains(x, y)) {
                    return childAt;
                }
            }
        }
        return null;
    }

    /**
     * Once the travel passes the slop, it enters drag mode and keeps the travel as
     * mMotionCorrection. The pressed tab gets a copy of the event as ACTION_CANCEL (3), so it
     * drops its press and won't click. Interception is then disallowed for the rest of the
     * gesture. The return value tells onInterceptTouchEvent whether to take the stream.
     */
    private boolean startDragIfNeeded(int adjacentX, MotionEvent event) {
        if (Math.abs(adjacentX) <= this.touchSlop) {
            return false;
        }
        setTouchMode(3);
        this.mMotionCorrection = adjacentX;
        setPressed(false);
        if (this.pressedView != null) {
            this.pressedView.setPressed(false);
            // The copy is recycled after dispatch; the original event still belongs to the caller.
            MotionEvent obtain = MotionEvent.obtain(event);
            obtain.setAction(3);
            this.pressedView.dispatchTouchEvent(obtain);
            obtain.recycle();
        }
        reportScrollStateChange(1);
        requestDisallowInterceptTouchEvent(true);
        return true;
    }

    private void stopFling() {
        // Ends a fling only while one is running, and endFling also sets the touch mode back to
        // idle.
        if (this.flingRunnable != null && this.flingRunnable.isFlinging) {
            FlingRunnable flingRunnable = this.flingRunnable;
            if (flingRunnable.isFlinging) {
                flingRunnable.endFling();
            }
        }
    }

    /**
     * SlideAnimator calls this when a slide ends. It is static, so it cannot tell which strip
     * finished.
     */
    public static void onAnimationFinished() {
    }

    protected static void onAnimationStep() {
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // The child is chosen through getSelectedIndex, so an override of that method decides
        // which tab looks selected. An index out of range deselects every tab.
        int selectedIndex = getSelectedIndex();
        for (int i = 0; i < getChildCount(); i++) {
            BaseTabView baseTabView = (BaseTabView) getChildAt(i);
            if (baseTabView != null) {
                if (i == selectedIndex) {
                    baseTabView.select();
                } else {
                    baseTabView.deselect();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's child index becomes the new selection. The old index is read before
        // it is overwritten, so both reach onSelectionChanged, and a click on the selected tab
        // reports equal indexes.
        if (v != null) {
            int index = indexOfChild(v);
            if (isValidIndex(index)) {
                int selectedIndex = getSelectedIndex();
                setSelectedIndex(index);
                onSelectionChanged(index, selectedIndex);
            }
        }
    }

    public void onSelectionChanged(int newSelectedIndex, int oldSelectedIndex) {
        onFlingStart(newSelectedIndex, oldSelectedIndex);
    }

    /** A tab was chosen (index) in place of lastIndex: strips slide to it here. */
    protected void onFlingStart(int index, int lastIndex) {
    }

    public final boolean isValidIndex(int index) {
        return index >= 0 && index < getChildCount();
    }

    /**
     * Held as set by setTabs and read only by rebuildTabs.
     */
    private ArrayList mTabs;
    private int selectedIndex = 0;
    private int scrollState = 0;
    /**
     * Pixels a drag or fling may pull an end tab past its padding bound, and the divisor of every
     * overscroll ratio. At its default of 0, no overscroll is allowed.
     */
    public int overScrollDistance;
    private FlingRunnable flingRunnable;
    protected VelocityTracker velocityTracker;
    private SlideAnimator slideAnimator;
    /**
     * Net horizontal shift of the row since the last reset; it is positive when the row is pulled
     * right.
     */
    public int scrollOffset;
    public int paddingLeft;
    public int paddingRight;
    private Interpolator edgeInterpolator;
    // drag offset at the moment dragging started
    private int mMotionCorrection;
    private View pressedView;
    protected int mTouchMode = -1;
    protected int mMotionY;
    protected int mMotionX;
    /**
     * Integer.MIN_VALUE in these two fields marks that the gesture has had no earlier move.
     */
    private int lastRawX;
    private int lastAdjustedX;
    private int touchSlop;
    protected int minFlingVelocity;
    protected int maxFlingVelocity;
    /**
     * Multiplies the platform scroll friction once, when the FlingRunnable is built. A change
     * after that does not reach the existing runnable.
     */
    protected float friction = 1.0f;
    private Rect hitRect;
    private int layoutTop;
    private int anchorX;
    private SelectionListener listener;
    /**
     * Duration in ms of the slides animateChildTo starts.
     */
    private long animationDuration = 300;
}
