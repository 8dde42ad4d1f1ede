package com.uc.infoflow.yunos.business.ad;

/**
 * Holds the single shared AdRegistry that every request is checked against.
 */
public final class AdRegistryHolder
{
  public static AdRegistry registry = new AdRegistry((byte) 0);
}
