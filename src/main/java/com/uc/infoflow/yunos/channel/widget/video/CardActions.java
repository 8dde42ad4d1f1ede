/*
 * Contract for a card that hosts a player view: attach a view, ask about playback state, position
 * and duration, and pause playback.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.view.View;

public abstract interface CardActions
{
  public abstract void attachView(View view);

  public abstract boolean isPlaying();

  public abstract int getPlayPosition();

  public abstract int getDuration();

  public abstract void pausePlayback();
}
