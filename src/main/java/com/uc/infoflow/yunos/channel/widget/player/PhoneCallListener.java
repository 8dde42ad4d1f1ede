/*
 * Pauses the shared player when the call state becomes 1 or 2 while it is playing, and on state 0
 * resumes playingSource only if this listener was the one that paused it.
 */
package com.uc.infoflow.yunos.channel.widget.player;

import android.telephony.PhoneStateListener;

final class PhoneCallListener extends PhoneStateListener
{
  final AudioPlayer player;

  private PhoneCallListener(AudioPlayer player)
  {
    this.player = player;
  }

  PhoneCallListener(AudioPlayer player, byte unused)
  {
    this(player);
  }

  @Override
  public final void onCallStateChanged(int state, String phoneNumber)
  {
    super.onCallStateChanged(state, phoneNumber);
    switch (state)
    {
    case 0:
      if (this.player.pausedByCall)
      {
        this.player.play(this.player.playingSource);
        this.player.pausedByCall = false;
      }
      break;
    case 1:
    case 2:
      if (this.player.mediaPlayer.isPlaying())
      {
        this.player.pause();
        this.player.pausedByCall = true;
      }
      break;
    default:
      break;
    }
  }
}
