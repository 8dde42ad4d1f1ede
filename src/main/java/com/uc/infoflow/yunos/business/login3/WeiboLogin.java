/*
 * Lazily created Weibo login object. The field initializers build the auth and HTTP listeners and
 * the AuthClient, and the constructor attaches them, so authorisation results reach
 * WeiboAuthListener and replies to requester reach WeiboResponseListener. parseUserInfo and
 * getAuthUrl are static helpers for the token reply and the authorise address.
 */
package com.uc.infoflow.yunos.business.login3;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.core.HttpListener;
import com.uc.base.net.NetClient;
import com.uc.infoflow.yunos.business.thirdparty.auth.AuthClient;
import com.uc.infoflow.yunos.business.thirdparty.auth.AuthListener;
import com.uc.infoflow.yunos.business.thirdparty.factory.WeiboApiFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeiboLogin extends ThirdPartyLoginBase
{
  private static WeiboLogin instance;
  public LoginListener listener;
  /**
   * Cleared by WeiboAuthListener when authorisation ends, whether it succeeded or failed.
   */
  public boolean loggingIn = false;
  private AuthListener loginCallback = new WeiboAuthListener(this);
  private HttpListener responseListener = new WeiboResponseListener(this);
  public AuthClient loginManager = WeiboApiFactory.createAuthClient(AppContextHolder.mContext);
  public NetClient requester;

  private WeiboLogin()
  {
    this.loginManager.setAuthListener(this.loginCallback);
    this.requester = new NetClient();
    this.requester.setListener(this.responseListener);
  }

  public static WeiboLogin getInstance()
  {
    if (instance == null)
    {
      instance = new WeiboLogin();
    }
    return instance;
  }

  /**
   * Returns null when access_token is missing, because the JSONException is swallowed.
   */
  static HashMap parseUserInfo(JSONObject json)
  {
    HashMap<String, String> userInfo = new HashMap<String, String>();
    try
    {
      userInfo.put("TOKEN", json.getString("access_token"));
      userInfo.put("NAME", "1002");
      return userInfo;
    }
    catch (JSONException e)
    {
    }
    return null;
  }
  public static String getAuthUrl() {
	  String url = null;
	    try
	    {
	    	  // Fills in the app key as client_id and the redirect target, URL-encoded so that
	    	  // characters such as : and / become %3A and %2F inside the query. UTF-8 is a charset
	    	  // every Java platform must support, so the catch branch is not expected to run.
	    	  url = String.format("https://api.weibo.com/oauth2/authorize?response_type=code&forcelogin=false&display=default&client_id=%s&scope=follow_app_official_microblog&redirect_uri=%s", "YOUR_WEIBO_APP_KEY",  URLEncoder.encode("http://redirect.example/", "UTF-8"));
	    }
	    catch (UnsupportedEncodingException e)
	    {
	      AssertHelper.reportException();
	      return url;
	    }
	    return url;
  }
}
