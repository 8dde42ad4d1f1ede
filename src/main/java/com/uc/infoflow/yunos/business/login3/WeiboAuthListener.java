package com.uc.infoflow.yunos.business.login3;

import android.os.Bundle;

import com.uc.infoflow.yunos.business.thirdparty.auth.AuthListener;
import com.uc.infoflow.yunos.business.share.auth.AuthResult;

import java.util.HashMap;

/**
 * Maps Weibo auth outcomes onto the login listener.
 */
final class WeiboAuthListener
  implements AuthListener
{
  final WeiboLogin owner;

  WeiboAuthListener(WeiboLogin paramWeiboLogin)
  {
    this.owner = paramWeiboLogin;
  }

  @Override
  public final void onAuthFailed(AuthResult paramResult)
  {
    // Clears loggingIn first; the listener must already be set, since it is not checked here.
    this.owner.loggingIn = false;
    HashMap localHashMap = new HashMap();
    localHashMap.put("NAME", "1002");
    // The numeric error code is passed on as a decimal string.
    localHashMap.put("ERROR", String.valueOf(paramResult.errorCode));
    localHashMap.put("ACTION", "LOGIN");
    this.owner.listener.onLoginFailure(localHashMap);
  }

  @Override
  public final void onAuthSucceeded(AuthResult paramResult)
  {
    this.owner.loggingIn = false;
    // A null bundle ends the attempt with no callback at all, neither success nor failure.
    if (paramResult.bundle != null)
    {
      LoginListener localListener = this.owner.listener;
      Bundle localBundle = paramResult.bundle;
      HashMap localHashMap;
      if (localBundle == null)
      {
        localHashMap = null;
      }
      else
      {
        localHashMap = new HashMap();
        localHashMap.put("TOKEN", localBundle.getString("access_token"));
        localHashMap.put("NAME", "1002");
      }
      localListener.onLoginSuccess(localHashMap);
    }
  }
}
