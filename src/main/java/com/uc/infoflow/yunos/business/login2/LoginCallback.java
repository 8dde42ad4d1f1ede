/*
 * Callback contract for login outcomes: success with an account and token, failure with a reason,
 * logout of an account, cancellation and dismissal.
 */
package com.uc.infoflow.yunos.business.login2;

public abstract interface LoginCallback
{
  public abstract void onLoginSuccess(String account, String token);

  public abstract void onLoginFailed(String reason);

  public abstract void onLogout(String account);

  public abstract void onCancel();

  public abstract void onDismiss();
}
