/*
 * Sits between a web window's view and an outer WebChromeClient. Progress and title are passed on
 * to listener, and the title is first stored in webWindow. Full-screen requests are handled here
 * by pushing a FullscreenVideoWindow on windowManager and popping it again when the page hides its
 * view. Any of webWindow, listener and windowManager may be null, and each callback checks the
 * ones it uses.
 */
package com.uc.infoflow.yunos.webcontent.client;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.framework.WindowEventListener;
import com.uc.framework.WindowManager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.webcontent.webwindow.FullscreenVideoWindow;
import com.uc.infoflow.yunos.webcontent.webwindow.WebViewWindow;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

/**
 * The chrome client of a web window's view: keeps the page's title in the window, shows a page's
 * full-screen view (a video) in a FullscreenVideoWindow, and hands the callbacks on to listener.
 */
public class PageUIClient extends WebChromeClient {
    protected final WebViewWindow webWindow;
    protected final WebChromeClient listener;
    protected final ActionListener actionListener;
    protected final Context mContext;
    protected final WindowManager windowManager;
    protected final WindowManager panelManager;

    public PageUIClient(WebViewWindow webWindow, WebChromeClient listener, ActionListener actionListener,
                        Context context, WindowManager windowManager, WindowManager panelManager) {
        this.webWindow = webWindow;
        this.listener = listener;
        this.actionListener = actionListener;
        this.mContext = context;
        this.windowManager = windowManager;
        this.panelManager = panelManager;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (this.listener != null) {
            this.listener.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (this.webWindow != null) {
            this.webWindow.title = title;
        }
        if (this.listener != null) {
            this.listener.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Without a window manager or a window there is nowhere to show the view, so the page is
        // told at once that its view was hidden.
        if (this.windowManager == null || this.webWindow == null) {
            callback.onCustomViewHidden();
            return;
        }
        // The callback is kept on the web window while the page is full screen; onHideCustomView
        // clears it.
        this.webWindow.customViewCallback = callback;
        // The action listener becomes the video window's event listener only when it also
        // implements WindowEventListener; otherwise the window gets null.
        FullscreenVideoWindow window = new FullscreenVideoWindow(this.mContext,
                this.actionListener instanceof WindowEventListener ? (WindowEventListener) this.actionListener : null,
                this.windowManager, callback);
        // The page's view may still be in a parent. It is removed from that parent, which is
        // remembered in customViewContainer, because a View can have only one parent and the
        // addView below would fail otherwise.
        if (view.getParent() instanceof ViewGroup) {
            window.customViewContainer = (ViewGroup) view.getParent();
            window.customViewContainer.removeView(view);
        }
        window.customView = view;
        window.contentLayer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The window manager enters full-screen mode before the video window goes on top.
        this.windowManager.enterFullScreenMode();
        this.windowManager.pushWindow(window, false);
    }

    @Override
    public void onHideCustomView() {
        // The stored callback is dropped, since the page has already left full screen.
        if (this.webWindow != null) {
            this.webWindow.customViewCallback = null;
        }
        // The window is popped only when the top window is the video window, so a hide with any
        // other window on top leaves the stack as it is.
        if (this.windowManager != null && this.windowManager.getCurrentWindow() instanceof FullscreenVideoWindow) {
            this.windowManager.popWindow(false);
        }
    }
}
