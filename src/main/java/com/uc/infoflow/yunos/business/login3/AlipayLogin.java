/*
 * Shares a static AlipayLogin reference and inherits the rapid-click guard.
 */
package com.uc.infoflow.yunos.business.login3;

public final class AlipayLogin extends ThirdPartyLoginBase
{
  public static AlipayLogin instance;
}
