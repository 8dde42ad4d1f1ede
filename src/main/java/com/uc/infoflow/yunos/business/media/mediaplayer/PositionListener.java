package com.uc.infoflow.yunos.business.media.mediaplayer;

public abstract interface PositionListener
{
  /**
   * Receives the position as a plain int, the type getCurrentPosition returns.
   */
  public abstract void onPositionChanged(int paramInt);
}
