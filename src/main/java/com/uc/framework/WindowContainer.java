package com.uc.framework;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The activity's content view: a base layer, above it one layout per window stack (only the
 * current one visible), and an overlay layer on top of all.
 */
final class WindowContainer extends FrameLayout {
    final BaseLayer baseLayer;
    final FrameLayout stackLayer;
    final FrameLayout overlayLayer;
    WindowStack currentStack;

    WindowContainer(Context context) {
        super(context);
        baseLayer = new BaseLayer(context);
        stackLayer = new FrameLayout(context);
        overlayLayer = new FrameLayout(context);
        addView(baseLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(stackLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    WindowStack getStackAt(int index) {
        return index >= 0 && index < stackLayer.getChildCount() ? (WindowStack) stackLayer.getChildAt(index) : null;
    }

    /** Adds a stack at the given index (-1 for last); a current stack is shown, the others hidden. */
    void addStack(WindowStack stack, int index, boolean makeCurrent) {
        // A current stack made without a root holds a window opened before the home (a link given
        // at the start): the next stack's root, the home, takes the blank root's place under it.
        if (currentStack != null && currentStack.blankRoot != null) {
            BaseWindow root = stack.getTopWindow();
            stack.removeView(root);
            currentStack.replaceBlankRoot(root);
            return;
        }
        stackLayer.addView(stack, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (makeCurrent) {
            setCurrentStack(stack);
        } else {
            stack.setVisibility(INVISIBLE);
        }
    }

    void setCurrentStack(WindowStack stack) {
        if (currentStack != null && currentStack != stack) {
            currentStack.setVisibility(INVISIBLE);
        }
        currentStack = stack;
        stack.setVisibility(VISIBLE);
    }

    /** Keys go to the top window of the current stack first. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        BaseWindow top = currentStack == null ? null : currentStack.getTopWindow();
        if (top != null && top.handleKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * While the overlay layer holds views, touches take the usual way so the overlay sees them
     * first; otherwise the window manager routes them to the top window.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        WindowManager manager = WindowManagerHolder.getInstance();
        if (overlayLayer.getChildCount() > 0 || manager == null) {
            return super.dispatchTouchEvent(ev);
        }
        return manager.dispatchTouchEvent(ev);
    }
}
