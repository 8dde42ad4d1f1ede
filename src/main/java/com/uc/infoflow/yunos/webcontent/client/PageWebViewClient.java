/*
 * Drives page loading for one WebViewWindow on the UC web view. It decides which navigations the
 * app handles itself, shows and hides the window's loading and error views, injects the
 * JsInjectScript into pages, and passes each event on to a PageEventListener. The window is held
 * weakly, so callbacks first check that it still exists. isShellLoading marks reloads and error
 * pages the client started itself; it keeps the loading view hidden and is passed to the listener
 * for intercepted requests. pendingUrl and ClearUrlHandler together drop a repeat request for the
 * same URL within 300 ms, and hasInjectedJs is reset at each page start.
 */
package com.uc.infoflow.yunos.webcontent.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.uc.base.system.SystemHelper;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.assistant.UrlHelper;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.base.jsinject.JsInjectScript;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.infoflow.yunos.business.login3.AlipayH5Task;
import com.uc.infoflow.yunos.business.login3.AlipayLogin;
import com.uc.infoflow.yunos.webcontent.model.ItemResolver;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ActionData;
import com.uc.infoflow.yunos.webcontent.webwindow.CustomWebView;
import com.uc.infoflow.yunos.webcontent.webwindow.ErrorPageLoaderHolder;
import com.uc.infoflow.yunos.webcontent.webwindow.WebViewWindow;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.UCSettings;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class PageWebViewClient extends WebViewClient {
  /**
   * Script source shared with InjectJsProvider, which reads it directly from this package.
   */
  JsInjectScript jsInjector;
  /**
   * Held weakly so this client does not keep the window alive; get() returns null once the window
   * is collected.
   */
  private WeakReference webWindowRef;
  private HashMap windowMap;
  private ItemResolver resolver;
  private PageEventListener pageListener;
  private boolean isShellLoading;
  private boolean hasInjectedJs;
  /**
   * Last URL routed through shouldOverrideUrlLoading; a second request for it before
   * ClearUrlHandler nulls it is stopped.
   */
  String pendingUrl = null;
  private Handler mHandler;

  public PageWebViewClient(WebViewWindow webWindow, PageEventListener listener){
    // Bound to the main looper, so the delayed clear of pendingUrl runs on the main thread.
    this.mHandler = new ClearUrlHandler(this, Looper.getMainLooper());
    this.webWindowRef = new WeakReference(webWindow);
    this.pageListener = listener;
    this.windowMap = new HashMap();
    this.resolver = new ItemResolver();
    this.jsInjector = new JsInjectScript();

    // Core type 1 receives the script through the provider; core type 2 is instead injected from
    // onLoadResource.
    if(webWindow.webView.getCurrentViewCoreType() == 1)
      installInjectProvider();
  }

  public final WebViewWindow getWebWindow(){
    return (WebViewWindow)this.webWindowRef.get();
  }

  public final void installInjectProvider()
  {
    try {
      // No provider is installed when the view has no UC extension; any exception is reported
      // through AssertHelper.fail instead of propagating.
      if (((WebViewWindow)this.webWindowRef.get()).webView.getUCExtension() != null)
        ((WebViewWindow)this.webWindowRef.get()).webView.getUCExtension().setInjectJSProvider(new InjectJsProvider(this), 1);
    }
    catch (Exception e) {
      AssertHelper.fail();
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if ((WebViewWindow)this.webWindowRef.get() == null) {
      return false;
    }
    if (view == null) {
      return false;
    }
    // A CustomWebView that is no longer alive is left to the core, and nothing here runs.
    if ((view instanceof CustomWebView) && (!((CustomWebView)view).alive)) {
      return false;
    }

    // A request for the page's own URL is treated as a shell reload: the core loads it and
    // onPageStarted keeps the loading view hidden.
    if (url.equalsIgnoreCase(view.getUrl())) {
      this.isShellLoading = true;
      return false;
    }

    this.isShellLoading = false;
    // Two quick requests for the same URL load only once; the second is stopped and reported as
    // handled.
    if (url.equalsIgnoreCase(this.pendingUrl)) {
      view.stopLoading();
      return true;
    }

    this.pendingUrl = url;

    // The pending url is cleared again after 300 ms by ClearUrlHandler.
    this.mHandler.removeMessages(1001);
    this.mHandler.sendEmptyMessageDelayed(1001, 300L);

    boolean processed = false;

    // From here on, target is the rewritten form of url.
    String target = UrlHelper.rewriteUrl(url);

    ItemResolver itemResolver = this.resolver;
    int windowType = ((WebViewWindow)this.webWindowRef.get()).windowType;
    view.getUrl();
    // An action resolved for the target is cached under the window type. b is true when there was
    // an action or the target still needs rewriting, and it later decides whether the listener
    // sees the URL.
    ActionData data = ItemResolver.resolveAction(target);
    if (data != null) {
      itemResolver.actionCache.put(windowType, data);
    }

    boolean b = (data != null) || (UrlHelper.needsRewrite(target));

    WebViewWindow webWindow = (WebViewWindow)this.webWindowRef.get();
    // processed starts out true, and each branch below that does not consume the URL clears it.
    if ((webWindow != null) && (target != null)) {
      processed = true;

      // Any scheme outside this list is handed off and counts as handled: a userlogin link goes to
      // AccountManager2, a ucnews link is consumed with no action, and anything else opens through
      // SystemHelper.
      if ((!target.startsWith("http://")) && (!target.startsWith("https://")) && 

        (!target.startsWith("file://")) && (!target.startsWith("about:")) && 

        (!target.startsWith("content://")) && (!target.startsWith("javascript:")) && 

        (!target.startsWith("ext:")) && (!target.startsWith("about:blank")) && 

        (!target.startsWith("rtsp://")) && (!target.startsWith("data:")) && (!target.startsWith("uc://"))) {
        if (!target.startsWith("UCCloud://ext:cs:userlogin:")) {
          if (!target.startsWith("ucnews://"))
            SystemHelper.openExternalUrl(AppContextHolder.mContext, target);
        } else {
          AccountManager2.getInstance().loginByLink(target, null, -1);
        }

      }
      else if ((target.equalsIgnoreCase("ext:refresh")) && (view != null) && (webWindow != null)) {
        this.isShellLoading = true;
        view.reload();
      }
      else if (!target.startsWith("about:blank"))
      {
        // Created lazily on first use and shared through the static field.
        if (AlipayLogin.instance == null) {
          AlipayLogin.instance = new AlipayLogin();
        }
        AlipayLogin instance = AlipayLogin.instance;
        PayResultCallback callback = new PayResultCallback(this, view);
        boolean payed = false;
        // Only URLs on the two payment hosts whose order info PayTask can extract start a payment;
        // the callback later loads the result URL into this view.
        if (!StringUtils.isEmpty(target))
          if ((target.contains("mclient.alipay.com")) || (target.contains("mapi.alipay.com")))
          {
            PayTask task = new PayTask((Activity)AppContextHolder.mContext);
            String orderInfo = task.fetchOrderInfoFromH5PayUrl(target);

            if (!StringUtils.isEmpty(orderInfo)) {
              TaskScheduler.execute(new AlipayH5Task(instance, task, orderInfo, callback));

              payed = true;
            }
          }

        // A URL that started no payment is not consumed and falls through to the checks below.
        if (!payed)
        {
          processed = false;
        }
      }

    }
    else
    {
      processed = false;
    }

    // For an unhandled URL, local-type schemes always go to the listener; any other URL goes to
    // the listener only when b is set and the window's loadFinished flag is true; otherwise the
    // core loads it.
    if (!processed) {

      webWindow = (WebViewWindow)this.webWindowRef.get();
      boolean needCallBack;
      if ((target != null) && 
        ((
        (target.startsWith("file://")) || 
        (target.startsWith("content://")) || 
        (target.startsWith("javascript:")) || 
        (target.startsWith("ext:")) || 
        (target.startsWith("rtsp://")) || 
        (target.startsWith("data:")) || (target.startsWith("uc://")))))
      {
        needCallBack = true;
      }
      else {
        // Example: a target with a cached action while loadFinished is false is left to the core
        // to load.
        needCallBack = b && (webWindow.loadFinished);
      }

      // Before the core loads, originalUrl records the untouched url. On core type 2, a url that
      // needs rewriting is loaded in its rewritten form instead and reported as handled.
      if (!needCallBack) {
        ((WebViewWindow)this.webWindowRef.get()).originalUrl = url;
        WebViewWindow wbw = (WebViewWindow)this.webWindowRef.get();
        if ((wbw != null) && 
          (wbw.webView != null) && 
          (wbw.webView.getCurrentViewCoreType() == 2) && 
          (StringUtils.isNotEmpty(url)) && (UrlHelper.needsRewrite(url))) {
          wbw.loadUrl(UrlHelper.rewriteUrl(url));
          return true;
        }

        // The injection provider is installed again before the core loads the page.
        installInjectProvider();
        return false;
      }

      if (this.pageListener != null) {
        // The listener's answer becomes the result; with no listener, a URL sent here returns
        // false.
        processed = this.pageListener.handleUrl(target);
      }
    }

    // True tells the core not to load the URL itself.
    return processed;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    // Resets per-page state: touch interception off, loadFinished false, error view hidden, and
    // the loading view shown unless the shell started the load. hasInjectedJs is cleared so the
    // new page gets the script again.
    if ((WebViewWindow)this.webWindowRef.get() == null)
      return;
    ((WebViewWindow)this.webWindowRef.get()).setUrl(url);
    ((WebViewWindow)this.webWindowRef.get()).webView.interceptTouch = false;
    ((WebViewWindow)this.webWindowRef.get()).loadFinished = false;
    ((WebViewWindow)this.webWindowRef.get()).hideErrorView();
    if (!this.isShellLoading) {
      ((WebViewWindow)this.webWindowRef.get()).showLoading();
    }
    if (this.pageListener != null)
      this.pageListener.onPageStarted(view, url, favicon);
    this.hasInjectedJs = false;
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
  {
    WebResourceResponse response;
    // In this overload only main-frame requests are offered to the listener; subresources go
    // straight to the default.
    if (request.isForMainFrame()) {
      response = getInterceptedResponse(request.getUrl().toString());
      if (response != null)
        return response;
    }
    response = super.shouldInterceptRequest(view, request);
    return response;
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, String url)
  {
    // This overload offers every URL to the listener before falling back to the default.
    WebResourceResponse response = getInterceptedResponse(url);
    if (response != null) {
      return response;
    }

    return super.shouldInterceptRequest(view, url);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    if ((WebViewWindow)this.webWindowRef.get() == null) {
      return;
    }
    // isShellLoading is cleared only while the loading view is visible. After a shell-started
    // load, which never showed it, the flag stays set until the next shouldOverrideUrlLoading.
    if ((((WebViewWindow)this.webWindowRef.get()).loadingView != null) && (((WebViewWindow)this.webWindowRef.get()).loadingView.getVisibility() == View.VISIBLE)) {
      this.isShellLoading = false;
    }
    ((WebViewWindow)this.webWindowRef.get()).webView.interceptTouch = true;
    ((WebViewWindow)this.webWindowRef.get()).hideLoading();
    if (this.pageListener != null)
      this.pageListener.onPageFinished(view, url);
  }

  @Override
  public void onLoadResource(WebView view, String url)
  {
    WebBackForwardList list;
    if ((WebViewWindow)this.webWindowRef.get() == null) {
      return;
    }
    // Only core type 2 injects here, by loading the script as a javascript: URL through
    // loadUrlDirect.
    if (view.getCurrentViewCoreType() == 2) {
      try {
        // If the copy fails, the error is reported and the list is treated as absent, which skips
        // the history-based checks.
        list = view.copyBackForwardList();
      } catch (Exception e) {
        list = null;
        AssertHelper.fail();
      }

      String injectJS = "javascript:" + this.jsInjector.getScript();

      // The first history snapshot for the window is stored, and the script is injected if this
      // page has not had it.
      if ((((WebViewWindow)this.webWindowRef.get()).backForwardList == null) && (list != null)) {
        ((WebViewWindow)this.webWindowRef.get()).backForwardList = list;
        if (!this.hasInjectedJs) {
          ((WebViewWindow)this.webWindowRef.get()).loadUrlDirect(injectJS);
          this.hasInjectedJs = true;
        }

      }

      // Inject once per page: on the first script or stylesheet, or when the history grows.
      if (!this.hasInjectedJs) {
        if ((url.endsWith(".js")) || (url.endsWith(".css"))) {
          ((WebViewWindow)this.webWindowRef.get()).loadUrlDirect(injectJS);
          this.hasInjectedJs = true;
        } else if ((list != null) && 
          (((WebViewWindow)this.webWindowRef.get()).backForwardList != null) && 
          (list.getSize() > ((WebViewWindow)this.webWindowRef.get()).backForwardList.getSize())) {
          ((WebViewWindow)this.webWindowRef.get()).backForwardList = list;
          ((WebViewWindow)this.webWindowRef.get()).loadUrlDirect(injectJS);
          // Example: the stored snapshot had 3 entries and the new copy has 4, so the snapshot is
          // replaced and the script injected.
          this.hasInjectedJs = true;
        }

      }
      else if ((list != null) && 
        (((WebViewWindow)this.webWindowRef.get()).backForwardList != null) && 
        (list.getSize() != ((WebViewWindow)this.webWindowRef.get()).backForwardList.getSize()))
        ((WebViewWindow)this.webWindowRef.get()).backForwardList = view.copyBackForwardList();
    }
    // When the script is already in the page, the branch above only refreshes the snapshot when
    // the history size changes. The listener is told of every resource whatever the core type.
    if (this.pageListener != null)
      this.pageListener.onLoadResource(view, url);
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // Every SSL error cancels the load, so such pages never proceed.
    handler.cancel();
  }

  @Override
  public void onReceivedError(WebView webView, int errorCode, String title, String url) {
    if ((WebViewWindow)this.webWindowRef.get() == null) {
      return;
    }
    ((WebViewWindow)this.webWindowRef.get()).hideLoading();
    // Core type 2, or a core with custom error pages enabled, loads the error HTML under the
    // failed URL, with isShellLoading set so no loading view shows. Other cores show the window's
    // native error view.
    if ((webView.getCurrentViewCoreType() == 2) || (UCSettings.isEnableCustomErrorPage()))
    {
      this.isShellLoading = true;
      ((WebViewWindow)this.webWindowRef.get()).webView.loadDataWithBaseURL(url, ErrorPageLoaderHolder.getInstance().loadErrorPage(), "text/html", "UTF-8", url);
    }
    else {
      ((WebViewWindow)this.webWindowRef.get()).errorView.setVisibility(View.VISIBLE);
    }
    if (this.pageListener != null)
      this.pageListener.onReceivedError(webView, errorCode, title, url);
  }

  private WebResourceResponse getInterceptedResponse(String url) {
    // The listener decides; a null result lets the default request handling run.
    if (this.pageListener != null)
      return this.pageListener.interceptRequest(this.isShellLoading, url);
    return null;
  }
}
