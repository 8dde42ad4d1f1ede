package com.uc.infoflow.yunos.business.ad;

/**
 * Holds the one AdSwitchListener, built when this class is first used.
 */
final class AdSwitchListenerHolder
{
  static AdSwitchListener instance = new AdSwitchListener((byte) 0);
}
