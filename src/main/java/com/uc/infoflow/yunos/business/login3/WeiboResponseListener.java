/*
 * Turns WeiboLogin's HTTP replies into LoginListener calls. With no listener set, the reply is
 * ignored; a null body or malformed JSON gives onLoginFailure(null); parsed JSON goes to
 * onLoginSuccess with parseUserInfo's map.
 */
package com.uc.infoflow.yunos.business.login3;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.core.HttpListener;
import com.uc.core.HttpTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboResponseListener
  implements HttpListener
{
  final WeiboLogin owner;

  WeiboResponseListener(WeiboLogin owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onSuccess(HttpTask task, byte[] data)
  {
    if (this.owner.listener != null)
    {
      if (data == null)
      {
        this.owner.listener.onLoginFailure(null);
        return;
      }
      // Decodes with the platform default charset, which is UTF-8 on Android.
      String body = new String(data);
      try
      {
        JSONObject json = new JSONObject(body);
        HashMap userInfo = WeiboLogin.parseUserInfo(json);
        // A body without access_token gives a null map, which the listener takes as a failure.
        this.owner.listener.onLoginSuccess(userInfo);
        StringBuilder log = new StringBuilder("Token =");
        log.append(json.toString());
      }
      catch (JSONException e)
      {
        AssertHelper.reportException();
        this.owner.listener.onLoginFailure(null);
      }
    }
  }

  @Override
  public final void onFailure(int statusCode, String message, HttpTask task)
  {
    // Reports onLoginFailure(null) whatever the status code and message are.
    this.owner.listener.onLoginFailure(null);
  }
}
