/*
 * Receives login outcomes as maps; the login classes may pass null to either method.
 */
package com.uc.infoflow.yunos.business.login3;

import java.util.HashMap;

public abstract interface LoginListener
{
  public abstract void onLoginFailure(HashMap userInfo);

  public abstract void onLoginSuccess(HashMap userInfo);
}
