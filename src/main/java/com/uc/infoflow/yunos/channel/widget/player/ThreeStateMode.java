/*
 * Named integer codes 1 to 3 grouped under one holder class.
 */
package com.uc.infoflow.yunos.channel.widget.player;

final class ThreeStateMode
{
  public static final int FIRST = 1;
  public static final int SECOND = 2;
  public static final int THIRD = 3;
}
