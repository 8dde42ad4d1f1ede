/*
 * Base for the search windows. It ties a search input, an optional suggest list and a result web
 * view to the SearchCallback that runs queries and opens links. Subclasses build the input in
 * initSearchBar and place the view made by initWebView in attachWebView, in that order. Only after
 * that can loadSearchUrl show results. The first load that shows the web view also hides the
 * suggest list, so results replace suggestions in the same space.
 */
package com.uc.infoflow.yunos.business.search;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.uc.base.util.text.StringUtils;
import com.uc.framework.EventIds;
import com.uc.framework.WindowLayerMode;
import com.uc.framework.WindowHelper;
import com.uc.framework.WindowManager;
import com.uc.framework.event.EventCenter;
import com.uc.infoflow.yunos.business.search.suggest.SuggestView;
import com.uc.infoflow.yunos.webcontent.client.PageExtensionClient;
import com.uc.infoflow.yunos.webcontent.client.PageUIClient;
import com.uc.infoflow.yunos.webcontent.client.PageWebViewClient;
import com.uc.infoflow.yunos.webcontent.webwindow.WebViewWindow;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.framework.BaseWindow;

public abstract class BaseSearchWindow extends BaseWindow implements ActionListener {
    protected SearchCallback callback;
    protected SearchInputView searchBar;
    protected SuggestView suggestView;
    protected WebViewWindow webView;
    protected WindowManager windowHelper;
    protected WindowManager windowManager;

    public BaseSearchWindow(Context context, SearchCallback callback, WindowManager windowManager, WindowManager windowHelper) {
        super(context, callback, WindowLayerMode.DEFAULT);
        this.windowManager = windowManager;
        this.windowHelper = windowHelper;
        this.callback = callback;
        EventCenter.getInstance().register(this, EventIds.WINDOW_NOTIFICATION);
    }

    /**
     * Must run before attachWebView, which adds this view to the layout. PageWebViewClient gets a
     * SearchWebListener, so any link the page asks to open goes to callback.openUrl instead.
     */
    protected final void initWebView() {
        this.webView = new WebViewWindow(getContext(), null, windowId, (byte) 0);
        if (toolBar != null) {
            toolBar.setVisibility(View.GONE);
        }
        if (this.webView != null) {
            this.webView.setClients(new PageWebViewClient(this.webView, new SearchWebListener(this, (byte) 0)), new PageUIClient(this.webView, null, null, mContext, this.windowManager, this.windowHelper), new PageExtensionClient(this.webView, null));
        }
    }

    protected final void initSuggestView() {
        this.suggestView = new SuggestView(getContext(), this);
    }

    /**
     * An empty url or a web view that was never built makes this a no-op.
     */
    public final void loadSearchUrl(String url) {
        if (this.webView != null && !StringUtils.isEmpty(url)) {
            // The suggest list is hidden only when results are not yet on screen, so later loads
            // leave the layout as it is.
            if (!this.webView.isShown()) {
                this.webView.setVisibility(View.VISIBLE);
                if (this.suggestView != null) {
                    this.suggestView.setVisibility(View.GONE);
                }
            }
            this.webView.loadUrl(url);
        }
    }

    public final void requestSearchFocus() {
        // FocusSearchTask runs 50 ms later and reads searchBar without a null check, so
        // initSearchBar must have run first.
        postDelayed(new FocusSearchTask(this), 50L);
    }

    public final void releaseSearchBar() {
        // Hides the soft keyboard both through the window helper and through the input itself.
        // With no searchBar this does nothing.
        if (this.searchBar != null) {
            WindowHelper.hideSoftInput(mContext, this.searchBar);
            this.searchBar.hideKeyboard();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.webView != null) {
            // Every touch anywhere in the window sets loadFinished before normal dispatch,
            // whatever the page state.
            this.webView.loadFinished = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected final void onWindowStateChange(byte what) {
        super.onWindowStateChange(what);
        // State code 7 destroys the web view. Other state codes only reach the base handler.
        if (what == 7 && this.webView != null) {
            this.webView.destroyWebView();
        }
    }

    /**
     * Must assign searchBar, which FocusSearchTask and releaseSearchBar read.
     */
    protected abstract void initSearchBar();

    /**
     * Expected to add webView, already created by initWebView, to the layout.
     */
    protected abstract void attachWebView();

    /**
     * SearchController.onWindowHide calls this when this window is on top.
     */
    protected abstract void onSearchHidden();
}
