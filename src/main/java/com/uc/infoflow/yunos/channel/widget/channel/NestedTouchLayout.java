/*
 * An abstract frame layout that watches every touch passing through it and turns vertical drags
 * into nested-scroll calls on an ancestor, then hands the event to its children as usual. On touch
 * down it searches up the tree for the first parent that accepts a vertical nested scroll. Once a
 * move passes the touch slop, the gesture is classed as horizontal or vertical a single time. For
 * vertical gestures each delta is offered to that parent and the event is shifted by what the
 * parent consumed. On up or cancel it sends a fling if fast enough and ends the nested scroll;
 * subclasses choose per delta, through canHandleScroll, whether to take part.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.uc.framework.nestedscroll.NestedScrollCompat;
import com.uc.framework.nestedscroll.NestedScrollState;
import com.uc.framework.nestedscroll.NestedResetHelper;
import com.uc.framework.nestedscroll.Resettable;

/**
 * 专门拦截Touch事件并交给Nested系统处理的ViewGroup
 */
public abstract class NestedTouchLayout extends FrameLayout implements Resettable {

    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private float lastY;

    private boolean isDragging = false;
    private boolean isHorizontalDrag = false;
    /**
     * Reused scratch arrays: consumedOffset receives the parent's consumption, and windowLocation
     * holds this view's window position and then how far the view moved during a parent call.
     */
    private final int[] consumedOffset = new int[2];
    private final int[] windowLocation = new int[2];
    private NestedScrollState childHelper;
    private float downY;
    private float downX;
    private float lastX;


    private VelocityTracker velocityTracker;
    private int activePointerId;
    /**
     * Value stored in activePointerId once a gesture ends.
     */
    private int noPointer = -1;

    public NestedTouchLayout(Context context) {
        super(context);

        childHelper = new NestedScrollState(this);
        // Enable nested scrolling, stopping any nested scroll already running
        if (childHelper.nestedScrollingEnabled) {
            NestedResetHelper.reset(childHelper.mView);
        }
        childHelper.nestedScrollingEnabled = true;

        // System thresholds in pixels: the slop that separates a tap from a drag, and the fling
        // velocity bounds in pixels per second used on release.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
    }

    @Override
    public final void reset() {
        // Ends the nested scroll with the parent found on touch down and forgets that parent, so
        // the next ACTION_DOWN searches again. Does nothing if no parent was found.
        final NestedScrollState helper = childHelper;
        if (helper.nestedScrollingParent != null) {
            NestedScrollCompat.onStopNestedScroll(helper.nestedScrollingParent, helper.mView);
            helper.nestedScrollingParent = null;
        }
    }
    /**
     * Returns true if this view should respect to the nested scroll
     */
    protected abstract boolean canHandleScroll(final int dy);

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {

        // The tracker is created on the first event and recycled on up or cancel, so each gesture
        // starts with a fresh one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Only the first pointer is tracked; its id is used later to read the release
                // velocity.
                activePointerId = ev.getPointerId(0);
                downY = ev.getY();
                downX = ev.getX();
                lastY = downY;
                // Look for the first parent that accepts a vertical nested scroll
                if (childHelper.nestedScrollingParent == null && childHelper.nestedScrollingEnabled) {
                    ViewParent parent = childHelper.mView.getParent();
                    View child = childHelper.mView;
                    // child moves up one step behind parent, so each candidate is asked together
                    // with its direct child on the path to this view. The first parent that
                    // accepts is stored and the search stops.
                    for (; parent != null; parent = parent.getParent()) {
                        if (NestedScrollCompat.onStartNestedScroll(parent, child, childHelper.mView,
                                View.SCROLL_AXIS_VERTICAL)) {
                            childHelper.nestedScrollingParent = parent;
                            NestedScrollCompat.onNestedScrollAccepted(parent, child, childHelper.mView,
                                    View.SCROLL_AXIS_VERTICAL);
                            break;
                        }
                        if (parent instanceof View) {
                            child = (View) parent;
                        }
                    }
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float y = ev.getY();
                final float x = ev.getX();

                // Deltas are positive when the finger moves up, matching what a nested parent such
                // as CollapsibleLayout reads as collapsing. For example, lastY 300 and y 280 give
                // dy 20; coordinates are truncated to int before subtracting.
                final int dy = (int) lastY - (int) y;
                final int dx = (int) lastX - (int) x;
                lastY = y;

                // Direction is decided once per gesture, when either axis first moves past the
                // slop from the down point, by whichever axis moved more. A tie counts as
                // vertical.
                if ((Math.abs(downY - y) >= touchSlop || Math.abs(downX - x) >= touchSlop) && !isDragging) {
                    isDragging = true;
                    if (Math.abs(x - downX) > Math.abs(y - downY)) {
                        isHorizontalDrag = true;
                    } else {
                        isHorizontalDrag = false;
                    }
                }

                if (isDragging && !isHorizontalDrag) {
                    //Test if the nested view handle the scroll.
                    boolean nestedTest = false;
                    // The parent sees a delta only if the subclass accepts it and a parent
                    // accepted on touch down.
                    if (canHandleScroll(dy) && childHelper.nestedScrollingEnabled
                            && childHelper.nestedScrollingParent != null) {
                        if (dy != 0) {
                            int[] consumed = consumedOffset;
                            int startX;
                            int startY;
                            if (windowLocation != null) {
                                // Reading the window position before and after the pre-scroll
                                // gives how far this view itself moved while the parent scrolled.
                                childHelper.mView.getLocationInWindow(windowLocation);
                                startX = windowLocation[0];
                                startY = windowLocation[1];
                            } else {
                                startX = 0;
                                startY = 0;
                            }
                            if (consumed == null) {
                                if (childHelper.tempNestedScrollConsumed == null) {
                                    childHelper.tempNestedScrollConsumed = new int[2];
                                }
                                consumed = childHelper.tempNestedScrollConsumed;
                            }
                            consumed[0] = 0;
                            consumed[1] = 0;
                            NestedScrollCompat.onNestedPreScroll(childHelper.nestedScrollingParent,
                                    childHelper.mView, 0, dy, consumed);
                            if (windowLocation != null) {
                                childHelper.mView.getLocationInWindow(windowLocation);
                                windowLocation[0] -= startX;
                                windowLocation[1] -= startY;
                            }
                            // The pre-scroll counts only if the parent consumed something. For
                            // example, a parent already at its limit consumes 0 and the event
                            // passes through unchanged.
                            nestedTest = consumed[0] != 0 || consumed[1] != 0;
                        } else if (windowLocation != null) {
                            windowLocation[0] = 0;
                            windowLocation[1] = 0;
                        }
                    }

                    if (nestedTest) {

                        // Subtracting the view's own shift keeps the next delta relative to the
                        // moved view, so the parent's scroll is not counted again as finger
                        // movement.
                        lastY -= windowLocation[1];

                        // The consumed part is added back to y, so children see only the rest of
                        // the move. With dy 20 fully consumed, the child sees no vertical motion.
                        final int yOffset2 = dy - consumedOffset[1];
                        ev.offsetLocation(dx, consumedOffset[1]);

                        boolean handledTest = false;
                        if (childHelper.nestedScrollingEnabled && childHelper.nestedScrollingParent != null) {
                            if (yOffset2 != 0) {
                                int startX;
                                int startY;
                                if (windowLocation != null) {
                                    childHelper.mView.getLocationInWindow(windowLocation);
                                    startX = windowLocation[0];
                                    startY = windowLocation[1];
                                } else {
                                    startY = 0;
                                    startX = 0;
                                }
                                NestedScrollCompat.onNestedScroll();
                                if (windowLocation != null) {
                                    childHelper.mView.getLocationInWindow(windowLocation);
                                    windowLocation[0] -= startX;
                                    windowLocation[1] -= startY;
                                }
                                handledTest = true;
                            } else if (windowLocation != null) {
                                windowLocation[0] = 0;
                                windowLocation[1] = 0;
                            }
                        }

                        // When the follow-up step ran, the event and lastY are shifted by how far
                        // the view moved during it, as after the pre-scroll.
                        if (handledTest) {
                            lastY -= windowLocation[1];
                            ev.offsetLocation(0, windowLocation[1]);
                        }
                    }
                }
                // For any gesture not classed horizontal, including before the slop is passed, x
                // is pinned to the down point so children see a purely vertical move.
                if (!isHorizontalDrag) {
                    ev.offsetLocation(downX - ev.getX(), 0);
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                isDragging = false;
                isHorizontalDrag = false;
                boolean fly = false;
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity is in pixels per second, capped at the system maximum, and negated so
                // that positive matches a positive dy.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final int yVelocity = -(int) velocityTracker.getYVelocity(activePointerId);

                // Slower releases send no fling. fly is true when the first child can still scroll
                // further, or for a downward fling from a scrolled position. For example, scroll 0
                // with 500 pixels of overflow and an upward velocity gives true; a downward fling
                // at scroll 0 gives false.
                if (Math.abs(yVelocity) > minFlingVelocity) {
                    final int range = getScrollY();
                    if (range > 0 || yVelocity > 0) {
                        final int fullHeight = getChildCount() > 0 ? Math.max(0
                                , getChildAt(0).getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop())) : 0;
                        fly = range < fullHeight || yVelocity < 0;
                    }
                    // Must run before reset below, which clears the parent that fling needs.
                    fling(0, yVelocity, fly);
                }
                // Clears the pointer and the nested parent before the tracker is recycled, so the
                // next gesture begins with a new parent search.
                activePointerId = noPointer;
                reset();

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
        }

        // Stored after every action, including down, so the first move has a valid lastX.
        lastX = ev.getX();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The parent is offered the pre-fling first; only if it declines does it get the ordinary
     * fling with the fly flag. Returns whether the pre-fling was taken.
     */
    private boolean fling(final int x, final int y, final boolean fly) {
        boolean handled = false;
        final NestedScrollState helper = childHelper;
        if (helper.nestedScrollingEnabled && helper.nestedScrollingParent != null
                && NestedScrollCompat.onNestedPreFling(helper.nestedScrollingParent, helper.mView, x, y)) {
            handled = true;
        } else if (helper.nestedScrollingEnabled && helper.nestedScrollingParent != null) {
            NestedScrollCompat.onNestedFling(helper.nestedScrollingParent, helper.mView, x, y, fly);
        }
        return handled;
    }
}
