package com.uc.infoflow.yunos.business.media.mediaplayer;

public abstract interface SizeChangeListener
{
  /**
   * Receives two unnamed int values; registered through addSizeChangeListener.
   */
  public abstract void onSizeChanged(int paramInt1, int paramInt2);
}
