/*
 * Maps RequestType values to the codes 1 to 8 that PlaylistManager switches on, indexed by the
 * value minus one. The order is not numeric: for example, typeThree maps to 2 and so selects the
 * episode queue.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

final class RequestTypeMap
{
  /**
   * The array is sized from getTypeValues, and any type that is not assigned below keeps 0, which
   * every switch sends to its default branch.
   */
  static final int[] typeOrdinalMap = new int[RequestType.getTypeValues().length];

  /**
   * Each assignment is guarded on its own, so one missing constant does not stop the rest from
   * being filled.
   */
  static
  {
    try
    {
      typeOrdinalMap[(RequestType.typeOne - 1)] = 1;
    }
    catch (NoSuchFieldError localNoSuchFieldError1)
    {
    }
    try
    {
      typeOrdinalMap[(RequestType.typeThree - 1)] = 2;
    }
    catch (NoSuchFieldError localNoSuchFieldError2)
    {
    }
    try
    {
      typeOrdinalMap[(RequestType.typeTwo - 1)] = 3;
    }
    catch (NoSuchFieldError localNoSuchFieldError3)
    {
    }
    try
    {
      typeOrdinalMap[(RequestType.typeFour - 1)] = 4;
    }
    catch (NoSuchFieldError localNoSuchFieldError4)
    {
    }
    try
    {
      typeOrdinalMap[(RequestType.typeFive - 1)] = 5;
    }
    catch (NoSuchFieldError localNoSuchFieldError5)
    {
    }
    try
    {
      typeOrdinalMap[(RequestType.typeNine - 1)] = 6;
    }
    catch (NoSuchFieldError localNoSuchFieldError6)
    {
    }
    try
    {
      typeOrdinalMap[(RequestType.typeEight - 1)] = 7;
    }
    catch (NoSuchFieldError localNoSuchFieldError7)
    {
    }
    try
    {
      typeOrdinalMap[(RequestType.typeSeven - 1)] = 8;
    }
    catch (NoSuchFieldError localNoSuchFieldError8)
    {
    }
  }
}
