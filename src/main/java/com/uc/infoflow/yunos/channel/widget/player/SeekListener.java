/*
 * SeekBarView calls onSeek with a 0–100 value from drags or taps, and calls onTouchRelease on
 * lift.
 */
package com.uc.infoflow.yunos.channel.widget.player;

public abstract interface SeekListener
{
  public abstract void onSeek(float paramFloat);

  public abstract void onTouchRelease();
}
