/*
 * Plain holder for a label with an x and y offset.
 */
package com.uc.infoflow.yunos.channel.widget.video;

public final class ItemInfo
{
  public String label;
  public int offsetX;
  public int offsetY;
}
