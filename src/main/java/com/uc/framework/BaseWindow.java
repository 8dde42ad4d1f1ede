package com.uc.framework;

import android.content.Context;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.notification.NotificationListener;

/**
 * A full-screen page held by a WindowStack. The stack reports each step of its life through
 * notifyStateChange, which the window sees in onWindowStateChange and passes on to its
 * WindowEventListener.
 */
public class BaseWindow extends FrameLayout implements NotificationListener {
    /** Being pushed with an animation: about to show. */
    public static final byte STATE_PUSH_START = 0;
    /** Uncovered by a pop: about to show again. */
    public static final byte STATE_REVEAL_START = 1;
    /** Shown on top. */
    public static final byte STATE_SHOWN = 2;
    /** Being covered by an animated push: about to hide. */
    public static final byte STATE_COVER_START = 3;
    /** Being popped: about to leave. */
    public static final byte STATE_POP_START = 4;
    /** Hidden under another window. */
    public static final byte STATE_HIDDEN = 5;
    /** Put on the top of its stack. */
    public static final byte STATE_ATTACHED = 6;
    /** Taken off its stack for good. */
    public static final byte STATE_REMOVED = 7;

    /** Holds the window's layers: the base layer first, the overlay layer last. */
    public final FrameLayout layerContainer;
    public final FrameLayout realContent;
    /** Where the window's content goes. */
    public final BaseLayer baseLayer;
    /** The base layer under each name callers know it by. */
    public final BaseLayer contentLayer;
    public final BaseLayer contentContainer;
    public final BaseLayer pageContainer;
    public final BaseLayer parentContainer;
    /** Where a floating window puts its view instead of the base layer; none unless set. */
    public ViewGroup customLayer;
    /** Above the content, for what a transition or a popup puts over it. */
    public final FrameLayout overlayLayer;
    /** A paint a window draws its own decoration with, under both names windows know it by. */
    protected final Paint mPaint = new Paint();
    protected final Paint backgroundPaint = mPaint;
    private static int sNextWindowId;
    /** A number of its own for each window made. */
    public final int windowId;
    protected WindowEventListener callback;
    /** The listener again, under the name some windows read it by. */
    public final WindowEventListener windowCallbacks;
    private int layerMode;
    private boolean transparent;
    private boolean hidePrevious;
    private boolean animating;
    private boolean inTransition;
    private Animation pushAnimation;
    private Animation popAnimation;
    private WindowTransition transition;
    private byte state = -1;
    /** Repaints the window on a theme change while it is attached. */
    private final EventListener themeListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            onThemeChange();
        }
    };

    public BaseWindow(Context context, WindowEventListener callback) {
        this(context, callback, WindowLayerMode.USE_EXT_LAYER);
    }

    public BaseWindow(Context context, WindowEventListener callback, int layerMode) {
        super(context);
        this.callback = callback;
        this.windowCallbacks = callback;
        this.layerMode = layerMode;
        synchronized (BaseWindow.class) {
            windowId = ++sNextWindowId;
        }
        layerContainer = new FrameLayout(context);
        realContent = layerContainer;
        baseLayer = new BaseLayer(context);
        contentLayer = baseLayer;
        contentContainer = baseLayer;
        pageContainer = baseLayer;
        parentContainer = baseLayer;
        overlayLayer = new FrameLayout(context);
        layerContainer.addView(baseLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layerContainer.addView(overlayLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(layerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BaseWindow(Context context) {
        this(context, null);
    }

    public View getContentView() {
        return baseLayer;
    }

    /** Whether the window is being popped or has left its stack. */
    public boolean isClosing() {
        return state == STATE_POP_START || state == STATE_REMOVED;
    }

    public int getLayerMode() {
        return layerMode;
    }

    public WindowEventListener getCallback() {
        return callback;
    }

    /** The last state the stack reported, -1 before the first. */
    public byte getWindowState() {
        return state;
    }

    public final void notifyStateChange(byte newState) {
        state = newState;
        onWindowStateChange(newState);
        if (callback != null) {
            callback.onWindowStateChange(this, newState);
        }
    }

    /**
     * Called for each state change before the listener hears of it. Windows know this call under
     * several names; each hands on to the next.
     */
    protected void onWindowStateChange(byte newState) {
        onStateChanged(newState);
    }

    protected void onStateChanged(byte newState) {
        onVisibilityChanged(newState);
    }

    public void onVisibilityChanged(byte newState) {
    }

    /** Full-size layout params that put a view in the content place of a layer (see BaseLayer). */
    public static WindowLayoutParams getContentLayoutParams() {
        WindowLayoutParams params = new WindowLayoutParams(LayoutParams.MATCH_PARENT);
        params.type = WindowLayoutParams.TYPE_CONTENT;
        return params;
    }

    public WindowLayoutParams createContentLayoutParams() {
        return getContentLayoutParams();
    }

    /** The view in the content place of the base layer, or null. */
    public View getContent() {
        for (int i = 0; i < baseLayer.getChildCount(); i++) {
            View child = baseLayer.getChildAt(i);
            if (child.getLayoutParams() instanceof WindowLayoutParams
                    && ((WindowLayoutParams) child.getLayoutParams()).type == WindowLayoutParams.TYPE_CONTENT) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventCenter.getInstance().register(themeListener, EventIds.THEME_CHANGED);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventCenter.getInstance().unregister(themeListener, EventIds.THEME_CHANGED);
        super.onDetachedFromWindow();
    }

    /**
     * Called on each theme change while the window is attached. Windows know this call under
     * several names; each hands on to the next.
     */
    protected void onThemeChange() {
        onThemeChanged();
    }

    protected void onThemeChanged() {
        refreshTheme();
    }

    public void refreshTheme() {
        applyTheme();
    }

    public void applyTheme() {
    }

    /** Events of the ids this window registered for in EventCenter; onEvent hands them here. */
    @Override
    public void onNotification(Event event) {
    }

    /** Called 200 ms after WindowManager.notifyTopWindowDelayed while this window is on top. */
    public void onDelayedShow() {
    }

    /**
     * A key reaches the top window first through its listener; a back key release that the
     * listener leaves is answered by popping this window when it is not the bottom one.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (callback != null && callback.onWindowKeyEvent(this, keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && getParent() instanceof WindowStack) {
            WindowStack stack = (WindowStack) getParent();
            if (stack.windows.size() > 1 && stack.getTopWindow() == this) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    stack.popWindow(true);
                }
                return true;
            }
        }
        return false;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    /** Whether the window below is set GONE, not only INVISIBLE, once this one covers it. */
    public boolean shouldHidePrevious() {
        return hidePrevious;
    }

    public void setHidePrevious(boolean hidePrevious) {
        this.hidePrevious = hidePrevious;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public boolean isInTransition() {
        return inTransition;
    }

    public void setInTransition(boolean inTransition) {
        this.inTransition = inTransition;
    }

    public WindowTransition getTransition() {
        return transition;
    }

    public void setTransition(WindowTransition transition) {
        this.transition = transition;
    }

    public Animation getPushAnimation() {
        return pushAnimation;
    }

    public void setPushAnimation(Animation animation) {
        pushAnimation = animation;
    }

    public Animation getPopAnimation() {
        return popAnimation;
    }

    public void setPopAnimation(Animation animation) {
        popAnimation = animation;
    }

    /**
     * Picks how the window's pushes or pops from now on animate (see WindowAnimation): PUSH_IN
     * slides it in from the right when pushed, POP_OUT slides it out to the right when popped,
     * RETURN_TO_ORIGIN shrinks it into its centre as it fades when popped, and DEFAULT_EXIT gives
     * the pop back to the stack's own fade.
     */
    public void setAnimationType(int type) {
        switch (type) {
            case WindowAnimation.PUSH_IN:
                setPushAnimation(slide(1.0f, 0.0f));
                break;
            case WindowAnimation.POP_OUT:
                setPopAnimation(slide(0.0f, 1.0f));
                break;
            case WindowAnimation.RETURN_TO_ORIGIN:
                AnimationSet shrink = new AnimationSet(true);
                shrink.addAnimation(new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
                shrink.addAnimation(new AlphaAnimation(1.0f, 0.0f));
                shrink.setDuration(300L);
                setPopAnimation(shrink);
                break;
            default:
                setPopAnimation(null);
                break;
        }
    }

    private static Animation slide(float fromX, float toX) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300L);
        return animation;
    }

    /**
     * Says how the window comes and goes (see WindowActions): ACTION_ENTER sets its pushes,
     * ACTION_EXIT and ACTION_EXIT_WITH_VIDEO its pops. Not animated, such a push or pop shows or
     * takes the window at once; animated, with the stack's own animation.
     */
    public void performAction(int action, boolean animated) {
        Animation animation = null;
        if (!animated) {
            animation = new AlphaAnimation(1.0f, 1.0f);
            animation.setDuration(0L);
        }
        if (action == WindowActions.ACTION_ENTER) {
            setPushAnimation(animation);
        } else {
            setPopAnimation(animation);
        }
    }
}
