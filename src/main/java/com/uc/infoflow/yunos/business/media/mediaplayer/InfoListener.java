/*
 * Info callback that takes two int codes and returns a boolean.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public abstract interface InfoListener
{
  public abstract boolean onInfo(int paramInt1, int paramInt2);
}
