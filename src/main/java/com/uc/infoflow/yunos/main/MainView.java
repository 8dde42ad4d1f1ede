package com.uc.infoflow.yunos.main;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.base.system.SystemBarHelper;
import com.uc.base.system.SystemTimeUtils;
import com.uc.framework.BaseWindow;
import com.uc.framework.Page;
import com.uc.framework.WindowEventListener;
import com.uc.framework.WindowLayerMode;
import com.uc.framework.WindowLayoutParams;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.titlebar.TitleBarBase;
import com.uc.framework.ui.widget.toolbar.ToolBar;
import com.uc.infoflow.yunos.R;

/**
 * Base window without a title bar or toolbar. Content is placed below a top bar of top_bar_height.
 * The bars lie in rootLayout, a full-size layer over the content.
 */
public class MainView extends BaseWindow {
    View headerView;
    public Page contentView;
    final RelativeLayout rootLayout;

    public MainView(Context context, WindowEventListener callback) {
        super(context, callback, WindowLayerMode.BASE_LAYER_ONLY);
        setSwipeBackEnabled(false);
        setWindowMode(2);
        // In immersive mode the window lies under the status bar, whose strip dispatchDraw
        // paints: the bars begin below it. A spacer of that height and the top bar's at the top of
        // the base layer keeps the content below the bar (the layer lays its content out between
        // its top and bottom children).
        int statusBar = SystemBarHelper.isImmersiveStatusBar() ? SystemTimeUtils.getStatusBarHeight(context) : 0;
        WindowLayoutParams spacerParams = new WindowLayoutParams(statusBar + (int) ThemePackage.getDimension(R.dimen.top_bar_height));
        spacerParams.type = WindowLayoutParams.TYPE_TOP;
        contentLayer.addView(new View(context), spacerParams);
        rootLayout = new RelativeLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootParams.topMargin = statusBar;
        extLayer.addView(rootLayout, rootParams);
    }

    /** Where the top bar lies in rootLayout: full width, top_bar_height high, at the top. */
    static RelativeLayout.LayoutParams contentLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ThemePackage.getDimension(R.dimen.top_bar_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return params;
    }

    /** Where a bottom bar lies in rootLayout: full width, toolbar_height high, at the bottom. */
    static RelativeLayout.LayoutParams bottomLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ThemePackage.getDimension(R.dimen.toolbar_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return params;
    }

    public Page getCurrentPage() {
        return this.contentView;
    }

    @Override
    protected final void onWindowStateChange(byte windowState) {
        super.onWindowStateChange(windowState);
    }

    @Override
    protected final TitleBarBase createTitleBar() {
        return null;
    }

    @Override
    protected final ToolBar createToolBar() {
        return null;
    }

    public void setContent(Page view) {
        this.contentView = view;
        WindowLayoutParams layoutParams = createContentLayoutParams();
        ThemePackage themePackage = ThemeManager.getInstance().theme;
        layoutParams.topMargin = (int) ThemePackage.getDimension(R.dimen.top_bar_height);
        this.contentLayer.addView(view, layoutParams);
        // Notified only after addView, so the content is already in the layer.
        view.notifyEvent(1001, null, null);
    }

    @Override
    public final boolean handleBackKey() {
        return super.handleBackKey();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Overlay children see the key before content children. Once one child consumes it, the
        // short-circuit skips the rest, and super runs only when none consumed it.
        boolean dispatched = false;
        // Overlay children get the key first, then the content children
        if (this.overlayLayer != null) {
            for (int i = 0; i < this.overlayLayer.getChildCount(); i++) {
                dispatched = dispatched || this.overlayLayer.getChildAt(i).dispatchKeyEvent(keyEvent);
            }
            if (dispatched) {
                return true;
            }
        }
        if (this.contentLayer != null) {
            for (int i = 0; i < this.contentLayer.getChildCount(); i++) {
                dispatched = dispatched || this.contentLayer.getChildAt(i).dispatchKeyEvent(keyEvent);
            }
            if (dispatched) {
                return true;
            }
        }

        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children draw, so the gray strip of status-bar height covers whatever
        // content sits under the status bar.
        if (SystemBarHelper.isImmersiveStatusBar() && backgroundPaint != null) {
            backgroundPaint.setColor(ThemeManager.getInstance().theme.getColor("default_background_gray"));
            canvas.drawRect(0.0F, 0.0F, (float) getWidth(), (float) SystemTimeUtils.getStatusBarHeight(getContext()), backgroundPaint);
        }
    }

    public static void emptyHook() {

    }
}
