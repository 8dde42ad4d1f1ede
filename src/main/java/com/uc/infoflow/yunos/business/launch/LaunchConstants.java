/*
 * Resolves the launch ad source value once, when the class loads. launchSourceKey is declared
 * first so that it is set before this lookup uses it.
 */
package com.uc.infoflow.yunos.business.launch;

import com.uc.infoflow.yunos.business.ad.AdRegistryHolder;
import com.uc.infoflow.yunos.business.ad.content.AdSource;

public final class LaunchConstants
{
  private static String launchSourceKey = "launch";
  public static String launchSourceValue = AdRegistryHolder.registry.resolveValue(new AdSource(LaunchConstants.launchSourceKey));
}
