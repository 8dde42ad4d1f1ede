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
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.notification.NotificationListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.titlebar.DefaultTitleBar;
import com.uc.framework.ui.widget.titlebar.OnActionListener;
import com.uc.framework.ui.widget.titlebar.TitleBarBase;
import com.uc.framework.ui.widget.toolbar.ToolBar;
import com.uc.framework.ui.widget.toolbar.ToolBarItem;
import com.uc.framework.ui.widget.toolbar.ToolBarListener;
import com.uc.infoflow.yunos.R;

/**
 * A full-screen page held by a WindowStack. The stack reports each step of its life through
 * notifyStateChange, which the window sees in onWindowStateChange and passes on to its
 * WindowEventListener.
 * <p>
 * A window builds its parts as it is made, from hooks a subclass may override: a title bar
 * (onCreateTitleBar, by default a DefaultTitleBar whose actions the window hears), a content view
 * (onCreateContentView, none by default) and a tool bar (onCreateToolBar, none by default). Each
 * part a hook returns that is not yet placed goes into the base layer: the title bar at the top,
 * the content between the bars, the tool bar at the bottom, or over the content in the ext layer
 * unless the window's layer mode is WindowLayerMode.ONLY_BASE_LAYER.
 */
public class BaseWindow extends FrameLayout implements NotificationListener, OnActionListener, ToolBarListener {
    /** The action id of the title bar's back button. */
    public static final int ACTION_TITLE_BAR_BACK = 90001;

    /** Being pushed with an animation: about to show. */
    public static final byte STATE_PUSH_START = 0;
    /**
     * Shown by an animation: at the end of an animated push (the windows' code refreshes its
     * content then), or uncovered by a pop.
     */
    public static final byte STATE_SHOWING = 1;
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
    public final FrameLayout rootView;
    /** Where the window's content goes. */
    public final BaseLayer baseLayer;
    /** The base layer under each name callers know it by. */
    public final BaseLayer contentLayer;
    public final BaseLayer contentContainer;
    public final BaseLayer pageContainer;
    public final BaseLayer parentContainer;
    public final BaseLayer rootLayer;
    public final BaseLayer container;
    /** Over the base layer: where a tool bar floats over the content (see WindowLayerMode). */
    public final FrameLayout extLayer;
    /** The title bar the window made, null when it has none. */
    protected View titleBar;
    /** The tool bar the window made, null when it has none. */
    protected ToolBar toolBar;
    /** Set by each layout request on the window, cleared by its next layout pass. */
    protected boolean needsLayout;
    /** Where a floating window puts its view instead of the base layer; none unless set. */
    public ViewGroup customLayer;
    /** Above the content, for what a transition or a popup puts over it. */
    public final FrameLayout overlayLayer;
    /** A paint a window draws its own decoration with, under both names windows know it by. */
    protected final Paint mPaint = new Paint();
    protected final Paint backgroundPaint = mPaint;
    /**
     * A number of its own for each window: its hashCode, as the first commit's windows give theirs
     * (VideoItemView.identity, InfoFlowWebWindow.mId).
     */
    public final int windowId;
    protected WindowEventListener callback;
    /** The listener again, under the names some windows read it by. */
    public final WindowEventListener windowCallbacks;
    protected final WindowEventListener windowListener;
    private int layerMode;
    private boolean animating;
    private Animation pushAnimation;
    private Animation popAnimation;
    private byte state = -1;
    private boolean partsBuilt;
    private boolean swipeBackEnabled;
    private int windowFlags;
    private int windowStyle;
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
        this.windowListener = callback;
        this.layerMode = layerMode;
        windowId = hashCode();
        layerContainer = new FrameLayout(context);
        realContent = layerContainer;
        rootView = layerContainer;
        baseLayer = new BaseLayer(context);
        contentLayer = baseLayer;
        contentContainer = baseLayer;
        pageContainer = baseLayer;
        parentContainer = baseLayer;
        rootLayer = baseLayer;
        container = baseLayer;
        extLayer = new FrameLayout(context);
        overlayLayer = new FrameLayout(context);
        layerContainer.addView(baseLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layerContainer.addView(extLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layerContainer.addView(overlayLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(layerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeBackEnabled = true;
        initWindow();
    }

    /**
     * Builds the window's parts from its hooks (see the class comment) and paints it in
     * getWindowBackgroundColor. The constructor does it; a later call finds them built.
     */
    public void initWindow() {
        if (partsBuilt) {
            return;
        }
        partsBuilt = true;
        setBackgroundColor(getWindowBackgroundColor());
        titleBar = onCreateTitleBar();
        if (titleBar != null && titleBar.getParent() == null) {
            baseLayer.addView(titleBar, getTitleBarLayoutParams());
        }
        View content = onCreateContentView();
        if (content != null && content.getParent() == null) {
            baseLayer.addView(content, createContentLayoutParams());
        }
        toolBar = onCreateToolBar();
        if (toolBar != null) {
            toolBar.setListener(this);
            if (toolBar.getParent() == null) {
                placeToolBar();
            }
        }
    }

    /** The title bar the window starts with; by default a DefaultTitleBar it is the listener of. */
    protected View onCreateTitleBar() {
        return createTitleBar();
    }

    protected View createTitleBar() {
        return new DefaultTitleBar(getContext(), this);
    }

    /** The content view the window starts with; none by default. */
    protected View onCreateContentView() {
        return createContentView();
    }

    protected View createContentView() {
        return onCreateContent();
    }

    protected View onCreateContent() {
        return createContentContainer();
    }

    protected View createContentContainer() {
        return null;
    }

    /** The tool bar the window starts with; none by default. */
    protected ToolBar onCreateToolBar() {
        return createToolBar();
    }

    protected ToolBar createToolBar() {
        return null;
    }

    /** The colour the window is painted in when it is made: the theme's background colour. */
    public int getWindowBackgroundColor() {
        return ThemeManager.getInstance().theme.getColor("default_background_color");
    }

    /** The title bar when it is a TitleBarBase, else null. */
    public TitleBarBase getTitleBar() {
        return titleBar instanceof TitleBarBase ? (TitleBarBase) titleBar : null;
    }

    /** Shows the title in the window's title bar, if it has one. */
    public void setTitle(String title) {
        TitleBarBase bar = getTitleBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    /** A hidden title bar is gone: the content takes its place. */
    public void setTitleBarVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /** Where a title bar goes in a layer: the top, at the title bar height. */
    public WindowLayoutParams getTitleBarLayoutParams() {
        WindowLayoutParams params = new WindowLayoutParams((int) ResourceUtil.getDimension(R.dimen.titlebar_height));
        params.type = WindowLayoutParams.TYPE_TOP;
        return params;
    }

    /** Where a tool bar goes in the base layer: the bottom, at the tool bar height. */
    public WindowLayoutParams getBaseLayerToolBarParams() {
        WindowLayoutParams params = new WindowLayoutParams((int) ResourceUtil.getDimension(R.dimen.toolbar_height));
        params.type = WindowLayoutParams.TYPE_BOTTOM;
        return params;
    }

    /** Where a tool bar goes in the ext layer: over the bottom of the content. */
    public FrameLayout.LayoutParams getExtLayerToolBarParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) ResourceUtil.getDimension(R.dimen.toolbar_height), Gravity.BOTTOM);
    }

    /** Puts the tool bar in the layer the layer mode names, taking it out of the other. */
    private void placeToolBar() {
        if (toolBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) toolBar.getParent()).removeView(toolBar);
        }
        if (layerMode == WindowLayerMode.ONLY_BASE_LAYER) {
            baseLayer.addView(toolBar, getBaseLayerToolBarParams());
        } else {
            extLayer.addView(toolBar, getExtLayerToolBarParams());
        }
    }

    /**
     * Sets the window's layer mode (WindowLayerMode) from now on; a tool bar the window placed
     * moves to the layer the mode names.
     */
    public void setWindowMode(int mode) {
        layerMode = mode;
        if (toolBar != null && (toolBar.getParent() == baseLayer || toolBar.getParent() == extLayer)) {
            placeToolBar();
        }
    }

    /** A click on an item of the window's tool bar. */
    @Override
    public void onToolBarItemClick(ToolBarItem item) {
    }

    /** An action of the window's title bar: its back button tells the listener back was clicked. */
    @Override
    public void onAction(int actionId) {
        if (actionId == ACTION_TITLE_BAR_BACK && callback != null) {
            callback.onBackClicked();
        }
    }

    /** Whether a slide of the window may close it, as the slide gesture controller asks. */
    public boolean isSwipeBackEnabled() {
        return swipeBackEnabled;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    /** Sets or clears a flag of WindowFlags on the window. */
    public void setWindowFlag(int flag, boolean on) {
        windowFlags = on ? windowFlags | flag : windowFlags & ~flag;
    }

    /** The window's style, a WindowConstants.STYLE_* value. */
    public int getWindowStyle() {
        return windowStyle;
    }

    public void setWindowStyle(int style) {
        windowStyle = style;
    }

    @Override
    public void requestLayout() {
        needsLayout = true;
        super.requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        needsLayout = false;
    }

    public BaseWindow(Context context) {
        this(context, null);
    }

    public View getContentView() {
        return baseLayer;
    }

    /** The window as it looks now, drawn into a bitmap of its size; null before it is laid out. */
    public android.graphics.Bitmap getSnapshot() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(getWidth(), getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** Whether the window is being popped or has left its stack. */
    public boolean isClosing() {
        return state == STATE_POP_START || state == STATE_REMOVED;
    }

    public int getLayerMode() {
        return layerMode;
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
        onStateChange(newState);
    }

    protected void onStateChange(byte newState) {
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

    /** Where the window puts its content view; windows know it by several names. */
    public WindowLayoutParams createContentLayoutParams() {
        return createWindowLayoutParams();
    }

    public WindowLayoutParams createWindowLayoutParams() {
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
        if (keyCode == KeyEvent.KEYCODE_BACK && isPoppable()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                handleBackKey();
            }
            return true;
        }
        return false;
    }

    /** Whether the window is the top, not the bottom, window of a stack. */
    private boolean isPoppable() {
        if (getParent() instanceof WindowStack) {
            WindowStack stack = (WindowStack) getParent();
            return stack.windows.size() > 1 && stack.getTopWindow() == this;
        }
        return false;
    }

    /** Goes back as the back key does: pops the window when it is poppable; true when it was. */
    public boolean handleBackKey() {
        if (!isPoppable()) {
            return false;
        }
        ((WindowStack) getParent()).popWindow(true);
        return true;
    }

    /** No window is transparent: the one it covers is hidden. */
    public boolean isTransparent() {
        return false;
    }

    /** No window sets the one below GONE, not only INVISIBLE, once it covers it. */
    public boolean shouldHidePrevious() {
        return false;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /** WindowStackController tells a custom transition's start; nothing reads it. */
    public void setInTransition(boolean inTransition) {
    }

    /** No window has a custom transition: its pushes animate with the stack's own. */
    public WindowTransition getTransition() {
        return null;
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
