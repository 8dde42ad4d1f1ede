/*
 * Integer constants 1 to 4 for the battery display states. values returns a fresh copy of the
 * array, so callers cannot change the shared one.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.widget;

public final class BatteryLevel {
  public static final int LOW = 1;
  public static final int MEDIUM = 2;
  public static final int FULL = 3;
  public static final int CHARGING = 4;
  private static final int[] VALUES = new int[]{LOW, MEDIUM, FULL, CHARGING};

  public static int[] values() {
    return (int[]) VALUES.clone();
  }

  protected BatteryLevel() {}
}
