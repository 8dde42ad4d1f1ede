/*
 * Receives the result of a payment started from a navigation and loads the URL that the result
 * carries into the web view that made the request.
 */
package com.uc.infoflow.yunos.webcontent.client;

import com.uc.infoflow.yunos.business.login3.AlipayCallback;
import com.uc.webview.export.WebView;

final class PayResultCallback
  implements AlipayCallback
{
  final PageWebViewClient owner;
  final WebView webView;

  PayResultCallback(PageWebViewClient paramPageWebViewClient, WebView paramWebView)
  {
    this.owner = paramPageWebViewClient;
    this.webView = paramWebView;
  }

  @Override
  public final void onResult(com.alipay.sdk.j.a result) {
    this.webView.loadUrl(result.hb);
  }
}
