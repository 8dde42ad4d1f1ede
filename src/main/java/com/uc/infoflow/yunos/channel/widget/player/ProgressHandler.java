/*
 * Runs AudioPlayer's progress loop. Each message with what 1 reads the progress, stores it on the
 * player, tells listeners and saves it as a string. It then schedules the next tick only while
 * playback continues and the position is short of the duration; other message codes are dropped.
 */
package com.uc.infoflow.yunos.channel.widget.player;

import android.os.Handler;
import android.os.Message;

import com.uc.config.ConfigStore;

final class ProgressHandler extends Handler
{
  final AudioPlayer player;

  ProgressHandler(AudioPlayer player)
  {
    this.player = player;
  }

  @Override
  public final void dispatchMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return;
    case 1:
    }
    float rate = this.player.computeProgress();
    this.player.currentProgress = rate;
    AudioPlayer.notifyProgress(this.player, rate);
    ConfigStore.setStringValue("278B488C0B228B9F7DC79149D9EB14ED", String.valueOf(rate));
    if ((this.player.mediaPlayer.isPlaying()) && (this.player.getPosition() < this.player.getDuration()))
      AudioPlayer.scheduleProgress(this.player);
  }
}
