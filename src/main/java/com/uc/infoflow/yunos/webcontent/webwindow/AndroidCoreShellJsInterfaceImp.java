/*
 * Exposes the shell bridge to page scripts on the Android system web view. Both entry points pass
 * a sub-command and its arguments to the StringResolver and return its string, or an empty string
 * when no resolver was given.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.webkit.JavascriptInterface;

import com.uc.annotation.Invoker;

public class AndroidCoreShellJsInterfaceImp
  implements WebWindowMarker
{
  private StringResolver shellCallback;

  public AndroidCoreShellJsInterfaceImp(StringResolver callback)
  {
    this.shellCallback = callback;
  }

  @JavascriptInterface
  @Invoker
  public String invoke(String cmd, String type, String subCmd, String[] args, String entrust) {
    return this.shellCallback != null ? this.shellCallback.resolve(subCmd, args, entrust) : "";
  }

  @JavascriptInterface
  @Invoker
  public String sdkInvoke(String subCmd, String param1, String param2, String param3) {
    String result = "";
    if (this.shellCallback != null) {
      // The three separate parameters are packed into one array, and the call is tagged with the
      // "JS-SDK" entrust value.
      String[] args = { param1, param2, param3 };
      result = this.shellCallback.resolve(subCmd, args, "JS-SDK");
    }
    return result;
  }
}
