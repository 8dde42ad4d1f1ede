/*
 * Holds the single shared AdProvider, created when this class is first loaded.
 */
package com.uc.infoflow.yunos.business.ad;

public final class AdHolder
{
  public static AdProvider instance = new AdProvider((byte) 0);
}
