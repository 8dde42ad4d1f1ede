/*
 * Callbacks AudioPlayer sends to registered views; SeekBarView moves its thumb on onProgress,
 * onPlayEnd, onPlayPause and onSourceSet.
 */
package com.uc.infoflow.yunos.channel.widget.player;

public abstract interface PlayerListener
{
  public abstract void onInfo(String paramString, int paramInt1, int paramInt2);

  public abstract void onPlayEnd();

  public abstract void onPlayPause();

  public abstract void onPlayStart();

  public abstract void onProgress(float paramFloat);

  public abstract void onSourceSet(String paramString);
}
