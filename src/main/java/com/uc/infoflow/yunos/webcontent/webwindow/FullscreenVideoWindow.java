/*
 * Window that hosts a web page's fullscreen custom view on a black background, with swipe-back
 * off. When it reaches state 3, it leaves fullscreen and sets orientation 1 through its
 * controller. It then returns the custom view to its container before telling the page, through
 * the callback, that the view is hidden.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.uc.framework.WindowEventListener;
import com.uc.webview.export.WebChromeClient;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowManager;

public final class FullscreenVideoWindow extends BaseWindow
{
	/**
	 * Both are set by the caller; if either is null, the view is not put back on state 3.
	 */
	public ViewGroup customViewContainer;
    public View customView;
    
    protected WebChromeClient.CustomViewCallback customViewCallback;
    protected WindowManager windowController;

    /**
     * @param context The context.
     * @param eventListener The window event listener.
     * @param windowController The object which controls this window.
     */
    public FullscreenVideoWindow(Context context, WindowEventListener eventListener,
                                 WindowManager windowController,
                                 WebChromeClient.CustomViewCallback callback)
    {
        super(context, eventListener);

        initWindow();

        setSwipeBackEnabled(false);
        this.contentLayer.setBackgroundColor(Color.BLACK);

        this.windowController = windowController;
        this.customViewCallback = callback;
    }

    // ==========================================================================
    // Lifecycle management
    // ==========================================================================

    @Override protected final void onWindowStateChange(byte windowState)
    {
        super.onWindowStateChange(windowState);
        switch (windowState)
        {
            case 3:
            	this.windowController.exitFullScreen();
            	this.windowController.setScreenOrientation(1);
            	// The layer is emptied first because an Android view can have only one parent;
            	// adding customView to its container while it is still a child here would throw.
            	this.contentLayer.removeAllViewsInLayout();
            	if ((this.customViewContainer != null) && (this.customView != null)) {
            		this.customViewContainer.addView(this.customView);
            	}
            	if (this.customViewCallback != null) {
            		this.customViewCallback.onCustomViewHidden();
            	}
            	break;
        }
    }
}
