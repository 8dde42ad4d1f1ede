/*
 * Hands the owning client's injection script to the UC web core, wrapped in a UTF-8 script
 * element, so the core can insert it into pages.
 */
package com.uc.infoflow.yunos.webcontent.client;

import com.uc.webview.export.extension.UCExtension;

final class InjectJsProvider
  implements UCExtension.InjectJSProvider
{
  final PageWebViewClient owner;

  InjectJsProvider(PageWebViewClient owner)
  {
    this.owner = owner;
  }

  @Override
  public final String getJS(int version) {
    return "\r\n<script type=\"text/javascript\" charset=\"utf-8\">\r\n" + this.owner.jsInjector.getScript() + "\r\n</script>\r\n";
  }
}
