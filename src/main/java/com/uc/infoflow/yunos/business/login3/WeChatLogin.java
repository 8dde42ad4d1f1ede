/*
 * Lazily created WeChat login object. The field initializers create the response listener and the
 * WeChat API object before the constructor runs; the constructor then registers the app id and
 * attaches that listener to a new NetClient, so replies to requests sent through requester arrive
 * at WeChatResponseListener. parseUserInfo turns a reply's JSON into the login map that the
 * listener forwards.
 */
package com.uc.infoflow.yunos.business.login3;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.text.StringUtils;
import com.uc.core.HttpListener;
import com.uc.base.net.NetClient;
import com.uc.infoflow.yunos.business.thirdparty.factory.WeChatApiFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeChatLogin extends ThirdPartyLoginBase
{
  private static WeChatLogin instance;
  public LoginListener listener;
  private HttpListener responseListener = new WeChatResponseListener(this);
  /**
   * The constructor and this initializer both use AppContextHolder.mContext, so it must be set
   * before the first getInstance call.
   */
  public IWXAPI wxApi = WeChatApiFactory.createApi(AppContextHolder.mContext);
  public NetClient requester;

  private WeChatLogin()
  {
    String str = AppContextHolder.mContext.getPackageName();
    if ("com.uc.infoflow.yunos".equals(str))
    {
    }
    if (!StringUtils.isEmpty("YOUR_WECHAT_APP_ID"))
    {
      this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
    this.requester = new NetClient();
    this.requester.setListener(this.responseListener);
  }

  public static WeChatLogin getInstance()
  {
    if (instance == null)
    {
      instance = new WeChatLogin();
    }
    return instance;
  }

  static HashMap parseUserInfo(JSONObject json)
  {
    HashMap<String, String> userInfo = new HashMap<String, String>();
    try
    {
      userInfo.put("TOKEN", json.getString("access_token"));
      userInfo.put("OPENID", json.getString("openid"));
      // NAME holds a fixed platform tag: 1003 here and 1002 in the Weibo maps.
      userInfo.put("NAME", "1003");
      return userInfo;
    }
    catch (JSONException e)
    {
      // A missing field means the reply carries no usable login data, so no map is returned.
      AssertHelper.reportException();
    }
    return null;
  }
}
