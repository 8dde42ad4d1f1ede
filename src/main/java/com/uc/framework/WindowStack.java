package com.uc.framework;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.Stack;

/**
 * One stack of windows, bottom first, shown as children of this layout. Only the top window is
 * visible.
 */
public class WindowStack extends FrameLayout {
    final Stack<BaseWindow> windows = new Stack<BaseWindow>();
    /** The window of a push in progress and the top it covers; null when no push is running. */
    BaseWindow pushingWindow;
    BaseWindow previousWindow;
    /** The window of a pop in progress and the one it uncovers. */
    private BaseWindow poppingWindow;
    private BaseWindow revealedWindow;
    boolean isAnimating;
    boolean isPopping;
    /** The blank root of a stack made without one, until a window takes its place (replaceBlankRoot). */
    BaseWindow blankRoot;

    public WindowStack(Context context, BaseWindow root) {
        super(context);
        if (root == null) {
            root = blankRoot = new BaseWindow(context);
        }
        addView(root);
        root.notifyStateChange(BaseWindow.STATE_SHOWN);
        windows.push(root);
        root.notifyStateChange(BaseWindow.STATE_ATTACHED);
    }

    /** Puts the window in the blank root's place, under the windows pushed since, hidden if one covers it. */
    final void replaceBlankRoot(BaseWindow root) {
        finishPendingAnimation();
        removeView(blankRoot);
        blankRoot = null;
        windows.set(0, root);
        addView(root, 0);
        if (windows.size() > 1) {
            root.setVisibility(View.INVISIBLE);
            root.notifyStateChange(BaseWindow.STATE_HIDDEN);
        }
    }

    /** Hook for whatever depends on the set of windows; nothing is kept here at present. */
    static void onStackChanged() {
    }

    public final BaseWindow getTopWindow() {
        return windows.isEmpty() ? null : windows.peek();
    }

    public final BaseWindow getCurrentWindow() {
        return getTopWindow();
    }

    public final BaseWindow getWindowAt(int index) {
        return index >= 0 && index < windows.size() ? windows.get(index) : null;
    }

    public final int getWindowCount() {
        return windows.size();
    }

    /** The window right under the given one, or null for the bottom one or a stranger. */
    public final BaseWindow getWindowBelow(BaseWindow window) {
        int index = windows.indexOf(window);
        return index > 0 ? windows.get(index - 1) : null;
    }

    public final boolean removeFromStack(BaseWindow window) {
        return windows.remove(window);
    }

    /** Ends a running push or pop at once, as if its animation had finished. */
    final void finishPendingAnimation() {
        if (pushingWindow != null && isAnimating) {
            pushingWindow.clearAnimation();
            pushingWindow.animate().setListener(null).cancel();
            finishPush();
        }
        if (isPopping) {
            poppingWindow.clearAnimation();
            poppingWindow.animate().setListener(null).cancel();
            finishPop();
        }
    }

    /** Completes an animated push: the new top is shown and the one it covers hidden. */
    final void finishPush() {
        BaseWindow pushed = pushingWindow;
        BaseWindow covered = previousWindow;
        isAnimating = false;
        pushingWindow = null;
        previousWindow = null;
        if (pushed == null) {
            return;
        }
        pushed.setAnimating(false);
        pushed.setAlpha(1.0f);
        pushed.setTranslationY(0.0f);
        if (covered != null) {
            covered.setVisibility(View.INVISIBLE);
            covered.notifyStateChange(BaseWindow.STATE_HIDDEN);
        }
        pushed.notifyStateChange(BaseWindow.STATE_SHOWING);
    }

    /**
     * Takes the top window off and shows the one below; the bottom window is never popped. With
     * an animation the top fades out first and leaves when it ends.
     */
    public final void popWindow(boolean animated) {
        finishPendingAnimation();
        if (windows.size() <= 1) {
            return;
        }
        poppingWindow = windows.pop();
        revealedWindow = windows.peek();
        revealedWindow.setVisibility(View.VISIBLE);
        poppingWindow.notifyStateChange(BaseWindow.STATE_POP_START);
        revealedWindow.notifyStateChange(BaseWindow.STATE_SHOWING);
        isPopping = true;
        if (!animated) {
            finishPop();
            return;
        }
        Animation animation = poppingWindow.getPopAnimation();
        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    finishPop();
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            poppingWindow.startAnimation(animation);
        } else {
            ViewPropertyAnimator animator = poppingWindow.animate();
            animator.cancel();
            animator.alpha(0.0f).translationY(getHeight() * 0.2f).setDuration(300L)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator a) {
                            finishPop();
                        }
                    }).start();
        }
    }

    final void finishPop() {
        if (!isPopping) {
            return;
        }
        BaseWindow popped = poppingWindow;
        BaseWindow revealed = revealedWindow;
        isPopping = false;
        poppingWindow = null;
        revealedWindow = null;
        popped.animate().setListener(null);
        // Its ended pop animation goes first, so the window leaves rather than being drawn on.
        popped.clearAnimation();
        removeView(popped);
        popped.setAlpha(1.0f);
        popped.setTranslationY(0.0f);
        onStackChanged();
        popped.notifyStateChange(BaseWindow.STATE_REMOVED);
        revealed.notifyStateChange(BaseWindow.STATE_SHOWN);
    }
}
