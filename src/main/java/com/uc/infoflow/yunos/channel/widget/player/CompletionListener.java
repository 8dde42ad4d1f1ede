/*
 * Restarts the shared player's cycle when a track finishes, but only while the player is active.
 * The MediaPlayer is reset and the state cleared before prepare is called, and resources are
 * released before listeners hear onPlayEnd.
 */
package com.uc.infoflow.yunos.channel.widget.player;

import android.media.MediaPlayer;

final class CompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final AudioPlayer player;

  private CompletionListener(AudioPlayer player)
  {
    this.player = player;
  }

  CompletionListener(AudioPlayer player, byte unused)
  {
    this(player);
  }

  @Override
  public final void onCompletion(MediaPlayer mp)
  {
    if (this.player.active)
    {
      this.player.mediaPlayer.reset();
      AudioPlayer.resetState(this.player);
      this.player.prepare();
      AudioPlayer.releaseResources(this.player);
      AudioPlayer.notifyPlayEnd(this.player);
    }
  }
}
