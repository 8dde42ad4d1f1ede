/*
 * Lazily created single login object that inherits the rapid-click guard and exposes a listener
 * field for callers to set.
 */
package com.uc.infoflow.yunos.business.login3;

public final class PlatformLogin extends ThirdPartyLoginBase
{
  private static PlatformLogin instance;
  public LoginListener listener;

  public static PlatformLogin getInstance()
  {
    if (instance == null)
    {
      instance = new PlatformLogin();
    }
    return instance;
  }

  private PlatformLogin()
  {
  }
}
