/*
 * Builds the activity's window hierarchy, a WindowContainer set as the content view, and manages
 * stacks of BaseWindows inside it. Each WindowStack holds both child views and a windows list,
 * which these methods update together, and the current stack is the target of push, pop and lookup
 * calls. pushWindow first detaches a window from any stack that holds it, then puts it on top and
 * either animates it in or swaps visibility at once, while popping is delegated to WindowStack.
 * dispatchTouchEvent sends each gesture either to the top window under the DOWN point or to a
 * TouchInterceptor, and overlay views live in a separate overlay layer.
 */
package com.uc.framework;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.uc.base.system.SystemBarHelper;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.view.ViewLayerUtil;
import com.uc.config.ConfigStore;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.channel.style.DeviceClassifier;
import com.uc.framework.event.EventCenter;

public final class WindowStackController extends WindowManager {
    private TouchInterceptor touchInterceptor;
    private boolean isTouchIntercepted;
    private WindowContainer container;
    public WindowStackController(Activity context) {
        super(context);
        // When the config flag stored under this key is false (it defaults to true), the night
        // theme path is set before the container is created.
        if (!ConfigStore.getBoolean("444b85a2dbb0ac083615e0fafe454a31", true)) {
            ThemeManager.getInstance().theme.setThemePath("theme/night/");
        }
        if (container == null)
        {
            container = new WindowContainer(context);
            container.setFocusableInTouchMode(true);
        }

        initialize();
        context.setContentView(container);
        
        if (SystemBarHelper.isImmersiveSupported(context))
        {
            SystemBarHelper.enableImmersive(context.getWindow());
        }
        SystemBarHelper.refreshSystemUi();
        baseLayer = container.baseLayer;
        baseLayer.enabled = false;
        WindowManagerHolder.setInstance(this);
    }

    @Override
    public final int getWindowCountOfStack(int id)
    {
        return container.getStackAt(id).getChildCount();        
    }

    @Override
    public final void notifyTopWindowDelayed() {
        TaskScheduler.postDelayed(2, new ToRootWindowRunnable(this), 200);
    }

    /**
     * Does nothing when there is no current stack. It detaches target from any stack that holds
     * it, adds it as the top view and top list entry, then either animates it in or updates
     * visibility at once.
     */
    @Override
    public final void pushWindow(BaseWindow target, boolean animated)
    {
        if (container.currentStack != null)
        {
            WindowStack current = container.currentStack;
            // whether the window was already attached somewhere and has been taken out first
            boolean removed = false;
            // A window that already has a parent is looked for first among the current stack's
            // children, then in the other stacks, stopping at the first match, and is removed from
            // both the views and the list there. A window whose parent is not a stack is left
            // alone, and the push below then does nothing because it still has a parent.
            if (target != null && target.getParent() != null)
            {
                boolean inCurrent = false;
                int childCount = current.getChildCount();
                for (int i = 0; i < childCount; i++)
                {
                    if ((BaseWindow) current.getChildAt(i) == target)
                    {
                        inCurrent = true;
                        break;
                    }
                }
                if (inCurrent)
                {
                    current.removeView(target);
                    current.removeFromStack(target);
                    removed = true;
                } else
                {
                    int stackCount = container.stackLayer.getChildCount();
                    searchStacks:
                    for (int i = 0; i < stackCount; i++)
                    {
                        WindowStack other = container.getStackAt(i);
                        if (other != current)
                        {
                            int windowCount = other.getChildCount();
                            for (int j = 0; j < windowCount; j++)
                            {
                                if (target == (BaseWindow) other.getChildAt(j))
                                {
                                    other.removeView(target);
                                    other.removeFromStack(target);
                                    removed = true;
                                    break searchStacks;
                                }
                            }
                        }
                    }
                }
            }

            WindowStack stack = container.currentStack;
            // isNew controls only the notifications sent to the pushed window; the previous window
            // is notified either way.
            boolean isNew = !removed;
            if (target.getParent() == null)
            {
                // An unfinished animation is completed first, so that pushingWindow and
                // previousWindow describe only this push, with previousWindow being the top entry
                // before it.
                stack.finishPendingAnimation();
                stack.pushingWindow = target;
                stack.previousWindow = stack.windows.peek();
                if (!stack.pushingWindow.isTransparent() && animated)
                {
                    stack.pushingWindow.setAnimating(true);
                }
                if (stack.pushingWindow.getVisibility() != View.VISIBLE)
                {
                    stack.pushingWindow.setVisibility(View.VISIBLE);
                }
                stack.addView(target);
                WindowStack.onStackChanged();
                if (animated)
                {
                    if (isNew)
                    {
                        stack.pushingWindow.notifyStateChange((byte) 0);
                    }
                    stack.previousWindow.notifyStateChange((byte) 3);
                    stack.windows.push(stack.pushingWindow);
                    if (isNew)
                    {
                        stack.pushingWindow.notifyStateChange((byte) 6);
                    }
                    // Animations are tried in order: a WindowTransition, if the window has one,
                    // the device is not low-end and canRun allows it (this path returns early);
                    // else the window's own push Animation; else a property animation. Every path
                    // sets isAnimating before starting, which makes dispatchTouchEvent swallow new
                    // DOWN events meanwhile.
                    WindowTransition transition = stack.pushingWindow.getTransition();
                    if (transition != null && !DeviceClassifier.isLowEndDevice())
                    {
                        transition.fromWindow = stack.previousWindow;
                        transition.toWindow = stack.pushingWindow;
                        if (transition.canRun())
                        {
                            transition.setFinishListener(new TransitionFinishListener(stack));
                            stack.isAnimating = true;
                            stack.pushingWindow.setInTransition(true);
                            transition.start();
                            return;
                        }
                    }
                    Animation animation = stack.pushingWindow.getPushAnimation();
                    if (animation != null)
                    {
                        animation.setAnimationListener(new PushAnimationListener(stack));
                        stack.isAnimating = true;
                        stack.pushingWindow.startAnimation(animation);
                    } else
                    {
                        ViewPropertyAnimator animator = stack.pushingWindow.animate();
                        animator.cancel();
                        // Low-end devices get a 200 ms fade-in; others also slide up from 20% of
                        // the stack height over 600 ms, so a 1000px stack starts the window 200px
                        // lower, with a strongly decelerating curve.
                        if (DeviceClassifier.isLowEndDevice())
                        {
                            stack.pushingWindow.setAlpha(0.0f);
                            animator.alpha(1.0f);
                            animator.setDuration(200L);
                            animator.setInterpolator(new DecelerateInterpolator());
                        } else
                        {
                            stack.pushingWindow.setTranslationY(stack.getHeight() * 0.2f);
                            stack.pushingWindow.setAlpha(0.0f);
                            animator.translationY(0.0f);
                            animator.alpha(1.0f);
                            animator.setDuration(600L);
                            animator.setInterpolator(new DecelerateInterpolator(3.0f));
                        }
                        animator.setListener(new PushAnimatorListener(stack));
                        stack.isAnimating = true;
                        ViewLayerUtil.setLayerType(stack.pushingWindow, 2);
                        ViewLayerUtil.buildLayer(stack.pushingWindow);
                        animator.start();
                    }
                } else
                {
                    // Without animation the previous window is hidden right away: it becomes
                    // INVISIBLE unless the new window is transparent, and GONE when the new window
                    // asks for that; GONE is applied after INVISIBLE and wins.
                    if (isNew)
                    {
                        stack.pushingWindow.notifyStateChange((byte) 2);
                    }
                    stack.previousWindow.notifyStateChange((byte) 5);
                    if (!stack.pushingWindow.isTransparent())
                    {
                        stack.previousWindow.setVisibility(View.INVISIBLE);
                    }
                    if (stack.pushingWindow.shouldHidePrevious())
                    {
                        stack.previousWindow.setVisibility(View.GONE);
                    }
                    stack.windows.push(stack.pushingWindow);
                    if (isNew)
                    {
                        stack.pushingWindow.notifyStateChange((byte) 6);
                    }
                    // No animation will read these fields, so they are cleared as soon as the push
                    // is recorded.
                    stack.pushingWindow = null;
                    stack.previousWindow = null;
                }
            }
        }
    }

    @Override
    public final void popWindow(boolean animated)
    {
        if (container.currentStack != null)
        {
            container.currentStack.popWindow(animated);
        }
    }

    /**
     * Returns true when window is in the current stack's list, even if it is already on top and
     * nothing is popped; returns false otherwise.
     */
    @Override
    public final boolean popToWindow(BaseWindow window)
    {
        boolean popped = false;
        if (container.currentStack != null)
        {
            WindowStack stack = container.currentStack;
            if (stack.windows.contains(window))
            {
                // Example: windows A,B,C,D with window B give size 4 and index 1; the loop removes
                // C at index 2 without animation, then D is popped with animation, leaving B on
                // top. Removing from the end downward keeps the lower indexes valid.
                int size = stack.windows.size();
                int index = stack.windows.indexOf(window);
                // drop everything between the given window and the top one, then pop the top
                for (int i = size - 2; i > index; i--)
                {
                    BaseWindow removed = stack.windows.remove(i);
                    if (removed != null)
                    {
                        stack.removeView(removed);
                        removed.notifyStateChange((byte) 7);
                    }
                }
                if (index < size - 1)
                {
                    stack.popWindow(true);
                }
                popped = true;
            }
        }
        return popped;
    }

    /**
     * Removes the window from the views and lists of every stack, not only the current one;
     * returns true if any stack's list held it.
     */
    @Override
    public final boolean removeWindow(BaseWindow window)
    {
        boolean found = false;
        for (int i = 0; i < container.stackLayer.getChildCount(); i++)
        {
            WindowStack stack = container.getStackAt(i);
            if (stack != null)
            {
                stack.removeView(window);
                found |= (stack.removeFromStack(window));
            }
        }
        return found;
    }

    /**
     * Example: windows R,A,B,C give size 4; the loop drops B and then A without animation, and
     * popWindow removes C, leaving R. A single-window stack is left untouched, and with two
     * windows only the pop runs.
     */
    @Override
    public final void popToRootWindow(boolean animated)
    {
        if (container.currentStack != null)
        {
            WindowStack stack = container.currentStack;
            int size = stack.windows.size();
            if (size != 1)
            {
                for (int i = size - 2; i > 0; i--)
                {
                    BaseWindow removed = stack.windows.remove(i);
                    stack.removeView(removed);
                    WindowStack.onStackChanged();
                    removed.notifyStateChange((byte) 7);
                }
                stack.popWindow(animated);
            }
        }
    }

    @Override
    public final BaseWindow getCurrentWindow()
    {
        return container.currentStack == null ? null : container.currentStack.getTopWindow();
    }

    /**
     * Scans from the top down to index 1, so both the bottom window and a window that is not in
     * the stack yield null.
     */
    private static BaseWindow findWindowBelow(WindowStack stack, BaseWindow window)
    {
        for (int i = stack.windows.size() - 1; i > 0; i--)
        {
            if (stack.getWindowAt(i) == window)
            {
                return stack.getWindowAt(i - 1);
            }
        }
        return null;
    }

    @Override
    public final BaseWindow getWindowBelow(BaseWindow window)
    {
        return container.currentStack == null ? null : findWindowBelow(container.currentStack, window);
    }
    
    @Override
    public final BaseWindow getWindowBelowInStack(int id, BaseWindow window)
    {
        WindowStack stack = container.getStackAt(id);
        return stack == null ? null : findWindowBelow(stack, window);
    }

    @Override
    public final int getStackCount()
    {
        return container.stackLayer.getChildCount();
    }

    /**
     * Returns -1 when there is no current stack or when it is not among the stack layer's
     * children.
     */
    @Override
    public final int getCurrentStackIndex()
    {
        WindowContainer windowContainer = container;
        WindowStack current = windowContainer.currentStack;
        for (int i = 0; i < windowContainer.stackLayer.getChildCount(); i++)
        {
            if (current == windowContainer.getStackAt(i))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * The new stack, built around window, is added with the flag true only while there is no
     * current stack; the result is always true.
     */
    @Override
    public final boolean addWindowStack(BaseWindow window)
    {
        if (container.currentStack == null)
        {
            container.addStack(new WindowStack(mContext, window), -1, true);
        } else
        {
            container.addStack(new WindowStack(mContext, window), -1, false);
        }
        return true;
    }

    @Override
    public final BaseWindow getTopWindowOfStack(int id)
    {
        return container.getStackAt(id) == null ? null : container.getStackAt(id).getTopWindow();
    }

    /**
     * The window that receives the current gesture: set on DOWN when the DOWN lands in the top
     * window's hit rect, and cleared on UP, CANCEL or interception.
     */
    private View mTargetView;
   
    
    /**
     * Once the interceptor asks for a gesture, isTouchIntercepted stays set until UP or CANCEL, so
     * the interceptor keeps the rest of that gesture.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev)
    {
        boolean handled = false;
        int action = ev.getAction();
        if (!isTouchIntercepted)
        {
            isTouchIntercepted = (touchInterceptor != null && touchInterceptor.shouldInterceptTouch());
        }
        if (action == MotionEvent.ACTION_DOWN)
        {
            if (mTargetView != null)
            {
                mTargetView = null;
            }
            
            if (!isTouchIntercepted && container.currentStack != null)
            {
                WindowStack stack = container.currentStack;
                boolean isBusy;                
                // While the current stack is animating or popping, a DOWN is reported as handled
                // but no target is chosen, so the whole gesture is dropped.
                if (stack.isAnimating || stack.isPopping)
                {
                    isBusy = true;
                } else
                {
                    isBusy = false;
                }
                if (isBusy)
                    return true;
                BaseWindow top = container.currentStack.getTopWindow();
                if (top != null)
                {
                    Rect rect = new Rect();
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    top.getHitRect(rect);
                    // A DOWN outside the top window's bounds leaves no target, and every event of
                    // that gesture then returns false.
                    if (rect.contains(x, y))
                    {
                        mTargetView = top; 
                    }
                }
            }
        }

        //如果被拦截, 发送ACTION_CANCEL事件取消前面向下传递的事件。
        if (isTouchIntercepted)
        {
            // The child saw the gesture start, so it gets a single CANCEL; the event's action is
            // restored afterwards because the end-of-gesture check below and the caller still read
            // it.
            if (mTargetView != null)
            {
                ev.setAction(MotionEvent.ACTION_CANCEL);
                mTargetView.dispatchTouchEvent(ev);
                mTargetView = null;
                ev.setAction(action);                
            }
            handled = (touchInterceptor != null && touchInterceptor.handleTouch());
        }
        else
        {
            if (mTargetView != null)
            {
                handled = mTargetView.dispatchTouchEvent(ev);
            }
        }
        // At the end of a gesture the target is forgotten and the interception latch released for
        // the next gesture.
        if (action == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL)
        {
            mTargetView = null;
            isTouchIntercepted = false;
        }
        return handled;
    }

    @Override
    public final void addOverlayView(View overlay)
    {
        // A view already attached elsewhere is detached first, since Android throws when adding a
        // view that has a parent; each add posts OVERLAY_CHANGED.
        if (overlay != null)
        {
            if (overlay.getParent() != null)
            {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
            container.overlayLayer.addView(overlay);
            EventCenter.getInstance().post(NotificationIds.OVERLAY_CHANGED);
        }
    }

    @Override
    public final void removeOverlayView(View overlay)
    {
        WindowContainer windowContainer = container;
        if (overlay != null && overlay.getParent() != null && overlay.getParent() == windowContainer.overlayLayer)
        {
            windowContainer.overlayLayer.removeView(overlay);
            EventCenter.getInstance().post(NotificationIds.OVERLAY_CHANGED);
        }
    }

    @Override
    public final BaseWindow getAnimatingWindow()
    {
        // Requires a current stack; returns the window being pushed, which is null once a push
        // without animation has finished.
        return container.currentStack.pushingWindow;
    }

    @Override
    public final BaseWindow getAnimatingPreviousWindow()
    {
        return container.currentStack.previousWindow;
    }
}
