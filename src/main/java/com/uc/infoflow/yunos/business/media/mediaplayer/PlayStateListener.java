/*
 * Two callbacks without arguments for start and pause, registered through addPlayStateListener.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public abstract interface PlayStateListener
{
  public abstract void onPause();

  public abstract void onStart();
}
