/*
 * Error callback that takes two int codes and returns a boolean.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public abstract interface ErrorListener
{
  public abstract boolean onError(int paramInt1, int paramInt2);
}
