/*
 * Same request routing as the Android-core callback, annotated for the UC web core. Token requests
 * return getCommentToken's answer at once. Other one- and two-argument requests are posted as
 * JsCallTask or JsCallWithArgsTask with id 2 and return null. The three-argument form acts only on
 * "shell.page_share".
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import com.uc.annotation.Invoker;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.webview.export.JavascriptInterface;

public abstract class SystemJsCallback
  implements JsHandlerHost
{
  @JavascriptInterface
  @Invoker
  public String startRequest(String functionName)
  {
    String result = null;
    if ("shell.comments.getToken".equalsIgnoreCase(functionName)) {
      result = getCommentToken(functionName, new String[0]);
    } else {
      TaskScheduler.post(2, new JsCallTask(this, functionName));
      result = null;
    }
    return result;
  }

  @JavascriptInterface
  @Invoker
  public String startRequest(String functionName, String[] args)
  {
    String result = null;
    if ("shell.comments.getToken".equalsIgnoreCase(functionName)) {
      result = getCommentToken(functionName, args);
    } else {
      TaskScheduler.post(2, new JsCallWithArgsTask(this, functionName, args));
      result = null;
    }
    return result;
  }

  @JavascriptInterface
  @Invoker
  public String startRequest(String functionName, String[] args, String entrust)
  {
    String result = null;

    if ("shell.page_share".equalsIgnoreCase(functionName)) {
      // entrust is appended after the existing arguments, so args {"x"} with entrust "e" become
      // {"x","e"}. A null args would throw here.
      String[] newArgs = new String[args.length + 1];
      System.arraycopy(args, 0, newArgs, 0, args.length);
      newArgs[(newArgs.length - 1)] = entrust;
      result = onPageShare(functionName, newArgs);
    }

    return result;
  }

  public abstract String onPageShare(String method, String[] parameters);

  public abstract String getCommentToken(String method, String[] parameters);
}
