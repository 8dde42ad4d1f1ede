package com.uc.infoflow.yunos.business.login3;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.core.HttpListener;
import com.uc.core.HttpTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the WeChat token response into listener callbacks.
 */
final class WeChatResponseListener
  implements HttpListener
{
  final WeChatLogin owner;

  WeChatResponseListener(WeChatLogin paramWeChatLogin)
  {
    this.owner = paramWeChatLogin;
  }

  @Override
  public final void onSuccess(HttpTask paramTask, byte[] paramArrayOfByte)
  {
    // With no listener set, the response is dropped.
    if (this.owner.listener != null)
    {
      if (paramArrayOfByte == null)
      {
        this.owner.listener.onLoginFailure(null);
        return;
      }
      // Bytes are decoded with the platform default charset.
      String str = new String(paramArrayOfByte);
      try
      {
        JSONObject localJSONObject1 = new JSONObject(str);
        // parseUserInfo does not throw, so only malformed JSON reaches the catch below.
        HashMap localHashMap = WeChatLogin.parseUserInfo(localJSONObject1);
        this.owner.listener.onLoginSuccess(localHashMap);
        StringBuilder localStringBuilder = new StringBuilder("Token =");
        localStringBuilder.append(localJSONObject1.toString());
      }
      catch (JSONException localJSONException)
      {
        // Malformed JSON is reported and surfaces as a failure with a null map.
        AssertHelper.reportException();
        this.owner.listener.onLoginFailure(null);
      }
    }
  }

  @Override
  public final void onFailure(int paramInt, String paramString, HttpTask paramTask)
  {
  }
}
