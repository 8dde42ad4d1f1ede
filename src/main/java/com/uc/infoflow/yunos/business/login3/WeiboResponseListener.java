package com.uc.infoflow.yunos.business.login3;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.core.HttpListener;
import com.uc.core.HttpTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the Weibo token response into listener callbacks.
 */
final class WeiboResponseListener
  implements HttpListener
{
  final WeiboLogin owner;

  WeiboResponseListener(WeiboLogin paramWeiboLogin)
  {
    this.owner = paramWeiboLogin;
  }

  @Override
  public final void onSuccess(HttpTask paramTask, byte[] paramArrayOfByte)
  {
    // With no listener set, a successful response is dropped.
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
        HashMap localHashMap = WeiboLogin.parseUserInfo(localJSONObject1);
        // A body without access_token gives a null map, which the listener takes as a failure.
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
    // Unlike onSuccess, this needs a non-null listener.
    this.owner.listener.onLoginFailure(null);
  }
}
