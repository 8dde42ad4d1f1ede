/*
 * Named integer codes 1 and 2 grouped under one holder class.
 */
package com.uc.infoflow.yunos.channel.widget.player;

final class TwoStateMode
{
  public static final int FIRST = 1;
  public static final int SECOND = 2;
}
