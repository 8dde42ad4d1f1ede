/*
 * Window that hosts one configured web view, stacked with an error view and a loading view, and
 * links it to the app's message dispatcher. The constructor builds the views, registers the
 * UCShellJava and ucweb JavaScript interfaces for the current core type, and announces
 * WINDOW_CREATED. setClients then wires the page, chrome and UC clients and creates the navigation
 * listener. Between onAttach and onDetach the window handles ucweb bridge calls and receives
 * settings changes. Navigation helpers catch core exceptions and report them.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.uc.base.system.app.screen.ViewStateHelper;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.JsDispatcher;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.WindowMessages;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.channeltab.LoadingView;
import com.uc.infoflow.yunos.webcontent.client.PageWebViewClient;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebChromeClient.CustomViewCallback;
import com.uc.webview.export.extension.UCClient;
import com.uc.webview.export.extension.UCExtension;

import java.util.HashMap;
import com.uc.framework.BaseWindow;

public final class WebViewWindow extends BaseWindow implements StringResolver, JsHandler, SettingsListener {
    private ActionListener webConfig;
    private JsHandlerHost ucwebInterface;
    public CustomWebView webView;
    public ErrorView errorView;
    public LoadingView loadingView;
    public ValueCallback fileChooserCallback;
    public String title;
    private NavigationListener navigationListener;
    public int mFrom = -1;
    public WebBackForwardList backForwardList;
    private WebWindowMarker jsInterface;
    public String url = "";
    public String originalUrl;
    public boolean loadFinished;
    public CustomViewCallback customViewCallback;
    public int windowType;
    public int mId;

    WebViewWindow(Context context, ActionListener actionListener, int windowType) {
        super(context);
        this.webConfig = actionListener;
        this.windowType = windowType;
        // The window id is hashCode(), and every JS bridge call carries it as KEY_WINDOW_ID.
        this.mId = hashCode();
        this.webView = WebViewFactory.createConfiguredWebView(context);
        this.webView.eventListener = this.webConfig;
        Drawable thumbDrawable = ResourceUtil.getDrawable("scrollbar_thumb.9.png");
        DensityUtil.applyScrollbarThumb(this.webView.getCoreView(), thumbDrawable);
        // Both branches register the same two interface names. Core type 2 gets the AndroidCore
        // and System implementations instead.
        if (this.webView.getCurrentViewCoreType() != 2) {
            this.jsInterface = new ShellJsInterfaceImp(this);
            this.webView.addJavascriptInterface(this.jsInterface, "UCShellJava");
            this.ucwebInterface = JsCallbackFactory.create();
            this.webView.addJavascriptInterface(this.ucwebInterface, "ucweb");
        } else {
            this.jsInterface = new AndroidCoreShellJsInterfaceImp(this);
            this.webView.addJavascriptInterface(this.jsInterface, "UCShellJava");
            this.ucwebInterface = SystemJsCallbackFactory.create();
            this.webView.addJavascriptInterface(this.ucwebInterface, "ucweb");
        }
        this.errorView = new ErrorView(getContext());
        this.errorView.setVisibility(View.GONE);
        this.errorView.setOnClickListener(new ReloadClickListener(this));
        this.loadingView = new LoadingView(getContext());
        this.loadingView.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Later children are drawn on top, so the loading view covers the error view, which covers
        // the web view. All three fill the window.
        addView(this.webView, layoutParams);
        addView(this.errorView, layoutParams);
        addView(this.loadingView, layoutParams);
        // Receivers get the window once its views exist, but before setClients has wired any
        // clients.
        Message createdMessage = Message.obtain();
        createdMessage.what = WindowMessages.WINDOW_CREATED;
        createdMessage.obj = this;
        MessageDispatcher.getInstance().dispatch(createdMessage);
    }

    /**
     * The byte argument is ignored.
     */
    public WebViewWindow(Context context, ActionListener actionListener, int windowType, byte b) {
        this(context, actionListener, windowType);
    }

    public final void setClients(PageWebViewClient pageClient, WebChromeClient chromeClient, UCClient ucClient) {
        if (this.webView != null) {
            this.webView.setWebChromeClient(chromeClient);
            this.webView.setWebViewClient(pageClient);
            UCExtension extension = this.webView.getUCExtension();
            if (extension != null) {
                extension.setClient(ucClient);
            }
            // Created only on the first call, so later calls keep the first page client for
            // inject-provider installs.
            if (this.navigationListener == null) {
                this.navigationListener = new WebViewNavigationListener(this, pageClient);
            }
        }
    }

    public final void hideErrorView() {
        this.errorView.setVisibility(View.GONE);
    }

    /**
     * On a core exception the error is reported and the result stays false, the same as when there
     * is no web view.
     */
    public final boolean canGoBack() {
        boolean ret = false;
        if (this.webView != null) {
            try {
                ret = this.webView.canGoBack();
            } catch (Exception e) {
                AssertHelper.reportError();
                HomeStatReporter.getInstance();
                HomeStatReporter.reportException("e_uc_webview", e.toString());
            }
        }
        return ret;
    }

    public final boolean canGoBackOrForward(int steps) {
        boolean ret = false;
        if (this.webView != null) {
            try {
                ret = this.webView.canGoBackOrForward(steps);
            } catch (Exception e) {
                AssertHelper.reportError();
                HomeStatReporter.getInstance();
                HomeStatReporter.reportException("e_uc_webview", e.toString());
            }
        }
        return ret;
    }

    /**
     * The listener runs before the core call, so video stops even if goBack then throws.
     */
    public final void goBack() {
        if (this.navigationListener != null) {
            this.navigationListener.onNavigate();
        }
        try {
            this.webView.goBack();
        } catch (Exception e) {
            AssertHelper.reportError();
            HomeStatReporter.getInstance();
            HomeStatReporter.reportException("e_uc_webview", e.toString());
        }
    }

    public final void onPause() {
        if (this.webView != null) {
            try {
                this.webView.onPause();
            } catch (Exception e) {
                AssertHelper.reportError();
                HomeStatReporter.getInstance();
                HomeStatReporter.reportException("e_uc_webview", e.toString());
            }
        }
    }

    public final void loadUrl(String url) {
        if (this.webView != null && !StringUtils.isEmpty(url)) {
            // Only URLs starting with "http", which includes https, update url and trigger the
            // navigation listener. Others, such as javascript: URLs, are still loaded but do
            // neither.
            if (url.startsWith("http") || url.startsWith("https")) {
                this.url = url;
                if (this.navigationListener != null) {
                    this.navigationListener.onNavigate();
                }
            }
            try {
                this.webView.loadUrl(url);
            } catch (Exception e) {
                AssertHelper.reportError();
                HomeStatReporter.getInstance();
                HomeStatReporter.reportException("e_uc_webview", e.toString());
            }
        }
    }

    /**
     * Unlike loadUrl, this skips the empty check, the url update and the navigation listener.
     */
    public final void loadUrlDirect(String url) {
        if (this.webView != null) {
            try {
                this.webView.loadUrl(url);
            } catch (Exception e) {
                AssertHelper.reportError();
                HomeStatReporter.getInstance();
                HomeStatReporter.reportException("e_uc_webview", e.toString());
            }
        }
    }

    public final void destroyWebView() {
        if (this.webView != null) {
            // The view is removed from its parent first. WINDOW_DESTROYED is then dispatched while
            // the view still exists, and only after that is the view paused and destroyed. The
            // webView field still points to the destroyed instance afterwards.
            if (this.webView.getParent() != null) {
                ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            }
            Message destroyedMessage = Message.obtain();
            destroyedMessage.what = WindowMessages.WINDOW_DESTROYED;
            destroyedMessage.obj = this;
            MessageDispatcher.getInstance().dispatch(destroyedMessage);
            try {
                this.webView.onPause();
                this.webView.destroy();
            } catch (Exception e) {
                AssertHelper.reportError();
                HomeStatReporter.getInstance();
                HomeStatReporter.reportException("e_uc_webview", e.toString());
            }
        }
    }

    public final void showLoading() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.loadingView.startLoading();
        }
    }

    public final void hideLoading() {
        if (this.loadingView != null) {
            // The loading animation is cancelled before the view is hidden.
            this.loadingView.animator.cancel();
            this.loadingView.setVisibility(View.GONE);
        }
    }

    public final void setUrl(String url) {
        if (url != null) {
            this.url = url;
        }
    }

    /**
     * Pairs with onDetach: while attached, ucweb calls reach this window and settings changes
     * reach onSettingsChanged.
     */
    public final void onAttach() {
        if (this.ucwebInterface != null) {
            this.ucwebInterface.setHandler(this);
        }
        WebSettingsManager.getInstance().addListener(this);
    }

    public final void onDetach() {
        if (this.ucwebInterface != null) {
            this.ucwebInterface.clearHandler();
        }
        WebSettingsManager.getInstance().removeListener(this);
    }

    @Override
    public final String resolve(String method, String[] params, String source) {
        // Shares invokeJsBridge with invoke's bridge branch and passes the caller's source through
        // unchanged.
        return invokeJsBridge(method, params, source, this.mId);
    }

    @Override
    public final String invoke(String method, String[] params) {
        if ("shell.jsdk.bridge".equals(method)) {
            // Any other length returns an empty string without dispatching. Example:
            // ["m","a","cb","1"] calls method m with args ["a","cb","1"] and source JS-SDK.
            if (params.length != 4) {
                return "";
            }
            // params: the method, then its args, callback id and native-to-JS mode.
            return invokeJsBridge(params[0], new String[] {params[1], params[2], params[3]}, "JS-SDK", this.mId);
        }
        // Any other method goes to JsDispatcher with the current page url and window id.
        return JsDispatcher.getInstance().dispatch(method, params, this.url, this.mId);
    }

    @Override
    public final String invokeAsync(String method, String[] params) {
        JsDispatcher.getInstance();
        return JsDispatcher.dispatchAsync(method, params, this.url);
    }

    private String invokeJsBridge(String method, String[] params, String source, int wId) {
        // Packs the method, args, source, window id and page url into a request bundle. Both
        // bundles are sent in a map under "params" and "result". KEY_RESULT is read as soon as
        // dispatch returns, so a handler must fill it during that call. Both bundles are recycled
        // before this method returns.
        EventBundle requestData = EventBundle.obtain();
        EventBundle returnData = EventBundle.obtain();
        requestData.put(EventKeys.KEY_METHOD, method);
        requestData.put(EventKeys.KEY_ARGS, params);
        requestData.put(EventKeys.KEY_TYPE, source);
        requestData.put(EventKeys.KEY_WINDOW_ID, this.mId);
        requestData.put(EventKeys.KEY_CALLER_URL, this.url);
        Message callMessage = Message.obtain();
        callMessage.what = WindowMessages.JS_BRIDGE_CALL;
        // wId is placed only in arg1; the bundle always carries this.mId.
        callMessage.arg1 = wId;
        HashMap callData = new HashMap();
        callData.put("params", requestData);
        callData.put("result", returnData);
        callMessage.obj = callData;
        MessageDispatcher.getInstance().dispatch(callMessage);
        requestData.recycle();
        String ret = (String) returnData.get(EventKeys.KEY_RESULT);
        returnData.recycle();
        return ret;
    }

    @Override
    public final void onSettingsChanged(WebViewSettings currentSettings) {
        // Applies the new shared settings to this window's own WebSettings. This also runs the
        // global setup if it has not yet succeeded.
        WebSettingsManager.getInstance().applySettings(currentSettings, this.webView.getSettings());
    }

    public final boolean hideCustomView() {
        // Returns false with no side effects when there is no view, the core type is 2, or no
        // custom view is showing. Clearing the callback makes a second call return false.
        if (this.webView == null || this.webView.getCurrentViewCoreType() == 2 || this.customViewCallback == null) {
            return false;
        }
        this.customViewCallback.onCustomViewHidden();
        ViewStateHelper.reset();
        this.customViewCallback = null;
        return true;
    }

    public final String getTitle() {
        // A null title is returned as an empty string.
        return this.title == null ? "" : this.title;
    }

    public final void showErrorPage() {
        // Resets the loading view and re-themes the error view. The error view's visibility is not
        // changed here.
        this.loadingView.reset();
        ErrorView errorView = this.errorView;
        errorView.imageView.setImageDrawable(ResourceUtil.getDrawable("infoflow_webview_error.png"));
        errorView.setBackgroundColor(ThemeManager.getInstance().resources.getColor("default_white"));
    }
}
