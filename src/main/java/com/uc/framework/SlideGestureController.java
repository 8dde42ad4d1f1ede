/*
 * Drives the slide-to-close gesture of a BaseWindow. onInterceptTouchEvent and onTouchEvent track
 * a touch from its DOWN point; once the move passes the touch slop and leans clearly to one axis,
 * they pick the horizontal or vertical SlideMode and hand it the drag. On release, settleSlide
 * decides whether to settle back open or to close, and the mode animates the shared Scroller with
 * a quintic-out curve. finishSlide ends the slide and, when closing, posts SlideEndRunnable so the
 * SlideCallback closes the window. These calls share the DOWN and last coordinates, the
 * isDragging/isIgnoring flags, slideStatus, the VelocityTracker and the overlay window below the
 * host, while scroll and draw callbacks are forwarded to the current mode.
 */
package com.uc.framework;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.slide.HorizontalSlideMode;
import com.uc.framework.slide.NormalSlideMode;
import com.uc.framework.slide.SlideMode;
import com.uc.framework.slide.VerticalSlideMode;

public class SlideGestureController {
    /**
     * 处于正常非移动状态
     */
    protected static final NormalSlideMode STATE_NORMAL = new NormalSlideMode();

    /**
     * 水平方向滑动
     */
    public static final HorizontalSlideMode DIRECTION_HORIZONTAL = new HorizontalSlideMode();

    /***
     * 垂直方向滑动
     */
    public static final VerticalSlideMode DIRECTION_VERTICAL = new VerticalSlideMode();
    
    /**
     * It holds no state, so one instance serves the Scroller of every controller.
     */
    private static final Interpolator SETTLE_INTERPOLATOR = new QuinticOutInterpolator();
    /**
     * Bound to the main looper, so SlideEndRunnable runs later on the UI thread rather than inside
     * the callback that finished the slide.
     */
    private MessageHandler handler;

    // bit 1: horizontal sliding allowed, bit 2: vertical sliding allowed
    public int slideDirections = 1;

    // 0: idle, 1: dragging, 2: settling
    int slideStatus = 0;

    public float lastY;
    public float lastX;
    public float downY;
    public float downX;

    public int duration = 450;

    /**
     * While a drag is active, each event seen by onInterceptTouchEvent sends this view a synthetic
     * ACTION_CANCEL so it abandons its own gesture; settleSlide clears the field.
     */
    public View captureView;

    boolean isDragging = false;
    boolean isIgnoring = false;
    /**
     * Always one of the static mode instances; in this class it changes only through setState,
     * which also binds the mode to this controller.
     */
    protected SlideMode state;

    public int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Both thresholds come from dp values and are truncated by the int cast: at density 2
     * edgeThreshold is 50px and settleThreshold 4px, and at density 1.5 they are 37px and 3px.
     */
    private int edgeThreshold;
    private int settleThreshold;
    public VelocityTracker velocityTracker;
    public float slideOffset;

    Scroller mScroller;

    private int shadowWidth;
    GradientDrawable shadowDrawable;
    Drawable maskDrawable;
    private View overlayView;
    BaseWindow host;
    SlideCallback hostDelegate;
    /**
     * Set by settleSlide, read by finishSlide, and reset to false by attachOverlay when each drag
     * starts.
     */
    private boolean shouldClose = false;

    /**
     * 阴影色值
     */
    private int[] shadowColors = {
        0x33111111,
        0x00000000
    };
    
    /**
     * Reads the system slop and fling limits and scales the dp thresholds by density, then starts
     * in STATE_NORMAL so that state is never null when callbacks arrive.
     */
    public SlideGestureController(BaseWindow host, SlideCallback hostDelegate) {
        this.host = host;
        this.hostDelegate = hostDelegate;
        this.handler = new MessageHandler(getClass().getName(), Looper.getMainLooper());

        ViewConfiguration configuration = ViewConfiguration.get(host.getContext());
        float density = host.getContext().getResources()
                .getDisplayMetrics().density;
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        edgeThreshold = (int)(25 * density);
        settleThreshold = (int)(2 * density);

        mScroller = new Scroller(host.getContext(), SETTLE_INTERPOLATOR);
        shadowWidth = (int)(25 * density);

        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, shadowColors);
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        ColorDrawable color = new ColorDrawable(ThemeManager.getInstance().theme.getColor("common_mask_color"));
        maskDrawable = color;

        setState(STATE_NORMAL);
    }

    public void onScrollChanged(int left, int top, int oldLeft, int oldTop)
    {
        state.onScrollChanged(left, top);
    }

    /**
     * Measures and lays out the overlay at exactly the given size, but only while it is GONE and
     * only when its measured size differs, so repeated calls with an unchanged size do nothing.
     */
    final void measureAndLayoutOverlay(int width, int height)
    {
        if (overlayView != null && overlayView.getVisibility() == View.GONE)
        {
            if (width != overlayView.getMeasuredWidth() || height != overlayView.getMeasuredHeight())
            {
                overlayView.measure(View.MeasureSpec.makeMeasureSpec(width,
                        View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height,
                        View.MeasureSpec.EXACTLY));
                overlayView.layout(0, 0, width, height);
                overlayView.invalidate();
            }
        }
    }

    public final boolean onInterceptTouchEvent(MotionEvent ev)
    {
        int action = ev.getAction();
        // Gesture over: the per-gesture flags are reset and the tracker recycled so the next
        // gesture starts clean; the end event itself is never intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)
        {
            isDragging = false;
            isIgnoring = false;
            if (velocityTracker != null)
            {
                velocityTracker.recycle();
                velocityTracker = null;
            }

            return false;
        }

        // Decisions made earlier in the gesture stick: once dragging, every later event is
        // intercepted, and once ignored, the children keep the gesture until UP or CANCEL.
        if (action != MotionEvent.ACTION_DOWN)
        {
            if (isDragging)
            {
                return true;
            }

            if (isIgnoring)
            {
                return false;
            }
        }

        float x = ev.getX();
        float y = ev.getY();

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                // A DOWN while a settle is running (slideStatus 2) either finishes a settle that
                // is nearly done or catches the window and resumes dragging at once, without
                // waiting for the slop.
                if (slideStatus == 2)
                {
                    // computeScrollOffset moves currX/currY to the present time so the check reads
                    // the live position; with a 4px threshold, a settle 3px from its end on both
                    // axes counts as done.
                    mScroller.computeScrollOffset();
                    // the settle animation is almost at its end
                    if (Math.abs(mScroller.getFinalX() - mScroller.getCurrX()) <= settleThreshold
                            && Math.abs(mScroller.getFinalY() - mScroller.getCurrY()) <= settleThreshold)
                    {
                        finishSlide();
                        return false;
                    }
                    if (!mScroller.isFinished())
                    {
                        mScroller.abortAnimation();
                    }
                    isDragging = true;
                    slideStatus = 1;
                } else
                {
                    isDragging = false;
                }
                isIgnoring = false;
                break;

            case MotionEvent.ACTION_MOVE:
                lastX = x;
                float xd = x - downX;
                float yd = y - downY;
                float absXd = Math.abs(xd);
                float absYd = Math.abs(yd);

                // An axis wins only when it is past the slop, beats the other axis by the 0.75
                // ratio and is enabled in slideDirections. With slop 16, dx 40 and dy 20 give 30 >
                // 20, so horizontal; dx 40 and dy 35 pick neither.
                if ((absXd > touchSlop && absXd * 0.75f > absYd)
                        && ((slideDirections & 1) > 0))
                {
                    setState(DIRECTION_HORIZONTAL);
                } else if ((absYd > touchSlop && absYd * 0.75f > absXd)
                        && ((slideDirections & 2) > 0))
                {
                    setState(DIRECTION_VERTICAL);
                }

                // The chosen mode decides from the current point whether this gesture is a slide;
                // if it refuses, the gesture is marked ignored and the controller drops back to
                // the normal mode.
                if (state != STATE_NORMAL)
                {
                    if (state.shouldIntercept(this, x, y))
                    {
                        attachOverlay();
                        isDragging = true;
                        slideStatus = 1;
                    } else
                    {
                        isIgnoring = true;
                        setState(STATE_NORMAL);
                    }
                }
                break;
            default:
                break;
        }

        // 滑动事件，分发ACTION_CANCEL事件给子view使其取消相关事件操作
        if (isDragging)
        {
            if (captureView != null)
            {
                MotionEvent cv = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                captureView.dispatchTouchEvent(cv);
                cv.recycle();
            }
        }

        if (velocityTracker == null)
        {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(ev);

        return isDragging;
    }

    /**
     * Receives the events the host handles itself and returns true for everything except an
     * edge-flagged DOWN, so the host keeps getting the rest of the gesture.
     */
    public final boolean onTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0)
        {
            return false;
        }

        if (velocityTracker == null)
        {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(ev);
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                // Unlike the intercept path, a DOWN here stops any settle without resuming a drag,
                // so a new drag has to pass the slop and the mode's shouldStartDrag check.
                if (!mScroller.isFinished())
                {
                    mScroller.abortAnimation();
                }
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isDragging)
                {
                    float xd = x - downX;
                    float yd = y - downY;
                    float absXd = Math.abs(xd);
                    float absYd = Math.abs(yd);

                    if ((absXd > touchSlop && absXd * 0.75f > absYd)
                            && ((slideDirections & 1) > 0))
                    {
                        setState(DIRECTION_HORIZONTAL);
                    } else if ((absYd > touchSlop && absYd * 0.75f > absXd)
                            && ((slideDirections & 2) > 0))
                    {
                        setState(DIRECTION_VERTICAL);
                    }

                    if (state != STATE_NORMAL)
                    {
                        if (state.shouldStartDrag(x, y))
                        {
                            isDragging = true;
                            slideStatus = 1;
                            attachOverlay();
                        } else
                        {
                            setState(STATE_NORMAL);
                        }
                    }
                }
                if (isDragging)
                {
                    state.onDrag(x, y);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isDragging)
                {
                    // The displacement from DOWN and the mode's velocity choose the settle; CANCEL
                    // passes cancel=true, which always settles back open.
                    settleSlide(x - downX, y - downY, state.getVelocity(), false);
                }
                break;
            case MotionEvent.ACTION_CANCEL: 
                if (isDragging)
                {
                    settleSlide(x - downX, y - downY, state.getVelocity(), true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Resets shouldClose for the new drag and asks the delegate for the window below the host so
     * it can be shown under the slide; when the delegate returns the host itself, no overlay is
     * kept.
     */
    private void attachOverlay()
    {
        shouldClose = false;
        overlayView = hostDelegate.getViewBelow(host);
        View hostView = host;
        if (overlayView == hostView)
        {
            overlayView = null;
        } else
        {
            measureAndLayoutOverlay(hostView.getMeasuredWidth(), hostView.getMeasuredHeight());
        }
    }

    /**
     * Checks run in order: a vertical fling (travel over edgeThreshold and speed over
     * minFlingVelocity), then a horizontal fling; for either, negative velocity settles open and
     * positive closes. Without a fling, a scroll beyond half the host's width or height closes,
     * and anything else settles open. With edgeThreshold 50 and minFling 100, yd 120 with v 800
     * closes; a slow release with scrollX -600 on a 1080-wide host also closes.
     */
    private void settleSlide(float xd, float yd, int v, boolean cancel)
    {
        captureView = null;
        isDragging = isIgnoring = false;
        // 从现在起，本次事件不会再有后续事件。

        if (mScroller.isFinished())
        {
            boolean settleToOpen;
            if (cancel)
            {
                settleToOpen = true;
            } else
            {
                boolean isGoToRow = false;
                if (Math.abs(yd) > edgeThreshold && Math.abs(v) > minFlingVelocity)
                {
                    if (v < 0)
                    {                            
                        isGoToRow = true;
                    }
                } else if (Math.abs(xd) > edgeThreshold && Math.abs(v) > minFlingVelocity)
                {                           
                    if (v < 0)
                    {
                        isGoToRow = true;
                    }
                } else if (Math.abs(host.getScrollX()) > (host.getMeasuredWidth() / 2))
                {
                    isGoToRow = false;
                } else if (Math.abs(host.getScrollY()) > (host.getMeasuredHeight() / 2))
                {
                    isGoToRow = false;
                } else
                {
                    isGoToRow = true;
                }
                settleToOpen = isGoToRow;
            }

            shouldClose = settleToOpen ? false : true;
            slideStatus = 2;

            // The mode starts its settle on the shared Scroller, and slideStatus 2 lets a later
            // DOWN detect the running settle and catch it.
            state.settle(settleToOpen, mScroller);
        }
    }

    /**
     * 滑动结束
     */
    final void finishSlide()
    {
        // Returns to idle. When closing, the mode is left as it is until the posted
        // SlideEndRunnable resets it; otherwise it is reset at once.
        slideStatus = 0;
        if (!mScroller.isFinished())
        {
            mScroller.abortAnimation();
        }

        if (shouldClose)
        {
            handler.post(new SlideEndRunnable(this));
        } else
        {
            setState(STATE_NORMAL);
        }
    }

    public void drawSlide(Canvas canvas, Rect dirty)
    {
        state.draw(canvas, overlayView, maskDrawable, slideOffset);
    } 

    /**
     * The modes are static and shared by every controller, so each call points the shared
     * instance's controller and window at this controller and its host.
     */
    final void setState(SlideMode state) {
        this.state = state;
        this.state.controller = this;
        this.state.window = this.host;
    }

    public final SlideMode getState() {
        return state;
    }
}
