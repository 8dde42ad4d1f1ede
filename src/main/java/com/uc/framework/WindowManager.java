package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.uc.infoflow.yunos.webcontent.webwindow.ShareMenuView;

/**
 * Pushes and pops the app's windows in stacks shown as the activity's content; one stack is
 * current at a time.
 */
public abstract class WindowManager {
    protected final Context mContext;
    protected BaseLayer baseLayer;
    private int screenWidth;
    private int screenHeight;
    /** The panels made so far, by id. */
    private final SparseArray<BasePanel> panels = new SparseArray<BasePanel>();

    public WindowManager(Activity context) {
        mContext = context;
    }

    /** Reads the screen size the windows are laid out in. */
    protected void initialize() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public abstract int getWindowCountOfStack(int stackIndex);

    public abstract void notifyTopWindowDelayed();

    public abstract void pushWindow(BaseWindow window, boolean animated);

    public abstract void popWindow(boolean animated);

    public abstract boolean popToWindow(BaseWindow window);

    public abstract boolean removeWindow(BaseWindow window);

    public abstract void popToRootWindow(boolean animated);

    public abstract BaseWindow getCurrentWindow();

    public abstract BaseWindow getWindowBelow(BaseWindow window);

    public abstract BaseWindow getWindowBelowInStack(int stackIndex, BaseWindow window);

    public abstract int getStackCount();

    public abstract int getCurrentStackIndex();

    public abstract boolean addWindowStack(BaseWindow rootWindow);

    public abstract BaseWindow getTopWindowOfStack(int stackIndex);

    public abstract boolean dispatchTouchEvent(MotionEvent ev);

    public abstract void addOverlayView(View overlay);

    public abstract void removeOverlayView(View overlay);

    public abstract BaseWindow getAnimatingWindow();

    public abstract BaseWindow getAnimatingPreviousWindow();

    public final BaseWindow getPreviousView(BaseWindow window) {
        return getWindowBelow(window);
    }

    public final BaseWindow getViewBehind(BaseWindow window) {
        return getWindowBelow(window);
    }

    public final BaseWindow getWindowView(BaseWindow window) {
        return getWindowBelow(window);
    }

    public final void pushWindow(BaseWindow window) {
        pushWindow(window, true);
    }

    public final BaseWindow getNextWindow(BaseWindow window) {
        return getWindowBelow(window);
    }

    public final BaseWindow getNextWindow(int stackIndex, BaseWindow window) {
        return getWindowBelowInStack(stackIndex, window);
    }

    /** Where a walk of the given stack by getNextWindow starts: its top window. */
    public final BaseWindow getStackRootWindow(int stackIndex) {
        return getTopWindowOfStack(stackIndex);
    }

    /** The bottom window of the given stack. */
    public final BaseWindow getRootWindow(int stackIndex) {
        BaseWindow window = getTopWindowOfStack(stackIndex);
        BaseWindow below;
        while (window != null && (below = getWindowBelowInStack(stackIndex, window)) != null) {
            window = below;
        }
        return window;
    }

    public final BaseWindow getRootWindow() {
        return getRootWindow(getCurrentStackIndex());
    }

    /** The window at the given index of the current stack, 0 being the bottom one. */
    public final BaseWindow getWindowAt(int index) {
        int stack = getCurrentStackIndex();
        int count = getWindowCountOfStack(stack);
        BaseWindow window = getTopWindowOfStack(stack);
        for (int i = count - 1; i > index && window != null; i--) {
            window = getWindowBelowInStack(stack, window);
        }
        return index >= 0 && index < count ? window : null;
    }

    public final BaseWindow getTopWindow() {
        return getCurrentWindow();
    }

    public final int getWindowCount() {
        return getWindowCountOfStack(getCurrentStackIndex());
    }

    public final int getWindowCount(int stackIndex) {
        return getWindowCountOfStack(stackIndex);
    }

    public final void popToRoot(boolean animated) {
        popToRootWindow(animated);
    }

    public final int getScreenWidth() {
        return screenWidth;
    }

    public final int getScreenHeight() {
        return screenHeight;
    }

    public final BaseWindow wrapWindow(BaseWindow window) {
        return getWindowBelow(window);
    }

    /** Adds the window as the root of a new stack; the first stack becomes the current one. */
    public final boolean addWindow(BaseWindow window) {
        return addWindowStack(window);
    }

    /** Pushes the window, if there is one. */
    public final void switchWindow(BaseWindow window, boolean animated) {
        if (window != null) {
            pushWindow(window, animated);
        }
    }

    /** Closes the top window. */
    public final void dismiss(boolean animated) {
        popWindow(animated);
    }

    /** Leaves only the bottom window of the current stack. */
    public final void returnToMainWindow(boolean animated) {
        popToRootWindow(animated);
    }

    /** Takes a window that is not on top out of its stack, to be pushed again later. */
    public final boolean enqueueWindow(BaseWindow window) {
        return removeWindow(window);
    }

    /** Whether any stack holds the window. */
    public final boolean hasWindow(BaseWindow window) {
        for (int stack = 0; stack < getStackCount(); stack++) {
            for (BaseWindow w = getTopWindowOfStack(stack); w != null; w = getWindowBelowInStack(stack, w)) {
                if (w == window) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean contains(BaseWindow window) {
        return hasWindow(window);
    }

    /** Picks the container layer that takes touches: 0 the base layer under the stacks, 1 the stacks. */
    public final void setLayer(int layer) {
        if (baseLayer != null) {
            baseLayer.enabled = layer == 0;
        }
    }

    /** The tab bar lies in the base layer under the stacks: enabled, it takes the touches. */
    public final void setTabBarEnabled(boolean enabled) {
        setLayer(enabled ? 0 : 1);
    }

    public final void exitFullScreen() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public final void exitFullScreenMode() {
        exitFullScreen();
    }

    /** Hides the status bar until exitFullScreen. */
    public final void enterFullScreenMode() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Asks the activity for an orientation, such as ActivityInfo.SCREEN_ORIENTATION_PORTRAIT (1). */
    public final void setScreenOrientation(int orientation) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).setRequestedOrientation(orientation);
        }
    }

    public final void setOrientation(int orientation) {
        setScreenOrientation(orientation);
    }

    /** Shows a view as a window of its own over the activity (see WindowHelper.addView). */
    public static void addWindowView(Context context, View view, android.view.WindowManager.LayoutParams params) {
        WindowHelper.addView(context, view, params);
    }

    public final BasePanel getPanel(int id) {
        return panels.get(id);
    }

    /**
     * Makes the panel of the given id and keeps it for getPanel and showPanel (see onCreatePanel
     * for the ids there are).
     */
    public final BasePanel createPanel(int id) {
        BasePanel panel = onCreatePanel(id);
        if (panel != null) {
            panels.put(id, panel);
        }
        return panel;
    }

    /** A web window's more panel (202) and the picture viewer's (203) are share menus. */
    protected BasePanel onCreatePanel(int id) {
        return id == 202 || id == 203 ? new ShareMenuView(mContext) : null;
    }

    /** Shows the panel of the given id over every window; a panel already shown stays as it is. */
    public final void showPanel(int id) {
        BasePanel panel = panels.get(id);
        if (panel != null && panel.getParent() == null) {
            panel.prepare();
            addOverlayView(panel);
        }
    }

    /** Takes the panel of the given id off the screen once the action it offered is taken. */
    public final void sendAction(int id) {
        BasePanel panel = panels.get(id);
        if (panel != null) {
            removeOverlayView(panel);
        }
    }

    public final void dispatchMessage(int id) {
        sendAction(id);
    }

    /** A window has closed: the keyboard it left open (a search field's) closes with it. */
    public final void onWindowClosed() {
        InputMethodUtils.hideInput(mContext);
    }

    public final void hidePanels() {
        for (int i = 0; i < panels.size(); i++) {
            removeOverlayView(panels.valueAt(i));
        }
    }
}
