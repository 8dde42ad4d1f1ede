/*
 * Receives Weibo authorisation outcomes from the AuthClient, clears WeiboLogin's loggingIn flag in
 * both cases, and forwards a result map to WeiboLogin's listener.
 */
package com.uc.infoflow.yunos.business.login3;

import android.os.Bundle;

import com.uc.infoflow.yunos.business.thirdparty.auth.AuthListener;
import com.uc.infoflow.yunos.business.share.auth.AuthResult;

import java.util.HashMap;

final class WeiboAuthListener
  implements AuthListener
{
  final WeiboLogin owner;

  WeiboAuthListener(WeiboLogin owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onAuthFailed(AuthResult result)
  {
    this.owner.loggingIn = false;
    HashMap failure = new HashMap();
    failure.put("NAME", "1002");
    // The failure map carries the platform tag 1002, the numeric error code as text and the action
    // name LOGIN.
    failure.put("ERROR", String.valueOf(result.errorCode));
    failure.put("ACTION", "LOGIN");
    this.owner.listener.onLoginFailure(failure);
  }

  @Override
  public final void onAuthSucceeded(AuthResult result)
  {
    this.owner.loggingIn = false;
    // A success that has no bundle sends no callback at all.
    if (result.bundle != null)
    {
      LoginListener listener = this.owner.listener;
      Bundle bundle = result.bundle;
      HashMap userInfo;
      if (bundle == null)
      {
        userInfo = null;
      }
      else
      {
        userInfo = new HashMap();
        userInfo.put("TOKEN", bundle.getString("access_token"));
        userInfo.put("NAME", "1002");
      }
      listener.onLoginSuccess(userInfo);
    }
  }
}
