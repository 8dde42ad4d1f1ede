/*
 * Names four list modes, 1 to 4; getModes returns a copy, so callers cannot change the shared
 * array.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

final class ListMode
{
  public static final int MODE_FIRST = 1;
  public static final int MODE_SECOND = 2;
  public static final int MODE_THIRD = 3;
  public static final int MODE_FOURTH = 4;
  private static final int[] modes = { 1, 2, 3, 4 };

  public static int[] getModes()
  {
    return (int[])modes.clone();
  }

  protected ListMode()
  {
  }
}
