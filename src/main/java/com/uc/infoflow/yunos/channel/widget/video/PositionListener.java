/*
 * Callback that receives an x and y coordinate together with an integer position.
 */
package com.uc.infoflow.yunos.channel.widget.video;

public abstract interface PositionListener
{
  public abstract void onPositionChanged(float x, float y, int position);
}
