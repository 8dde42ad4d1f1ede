/*
 * Maps each Quality constant to a fixed code from 1 to 3 so that switch statements can branch on
 * quality.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import com.uc.infoflow.yunos.business.media.mediaplayer.data.Quality;

final class QualitySwitchMap
{
  static final int[] qualityOrdinalMap = new int[Quality.values().length];

  /**
   * Each assignment is guarded on its own, so a constant that is missing leaves its slot at 0
   * while the other slots are still filled.
   */
  static
  {
    try
    {
      qualityOrdinalMap[Quality.normal.ordinal()] = 1;
    }
    catch (NoSuchFieldError localNoSuchFieldError1)
    {
    }
    try
    {
      qualityOrdinalMap[Quality.high.ordinal()] = 2;
    }
    catch (NoSuchFieldError localNoSuchFieldError2)
    {
    }
    try
    {
      qualityOrdinalMap[Quality.superHigh.ordinal()] = 3;
    }
    catch (NoSuchFieldError localNoSuchFieldError3)
    {
    }
  }
}
