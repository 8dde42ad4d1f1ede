/*
 * Handles MediaPlayer errors for the shared AudioPlayer. It reports each error to listeners while
 * the player is active, and restarts the current source if the error comes mid-playback.
 */
package com.uc.infoflow.yunos.channel.widget.player;

import android.media.MediaPlayer;

final class ErrorListener
  implements MediaPlayer.OnErrorListener
{
  final AudioPlayer player;

  private ErrorListener(AudioPlayer player)
  {
    this.player = player;
  }

  ErrorListener(AudioPlayer player, byte unused)
  {
    this(player);
  }

  @Override
  public final boolean onError(MediaPlayer mp, int what, int extra)
  {
    if (this.player.active)
      this.player.notifyInfo(this.player.currentSource, what, extra);
    // Any error code other than -38 while PLAYING causes a restart: the player is released, the
    // state is set to PREPARED, play is called again, and the error is reported a second time.
    if ((this.player.state == PlayState.PLAYING) && (-38 != what))
    {
      AudioPlayer.releasePlayer(this.player);
      this.player.state = PlayState.PREPARED;
      this.player.play(this.player.currentSource);
      this.player.notifyInfo(this.player.currentSource, what, extra);
    }
    // Returning false lets MediaPlayer go on to call its completion listener as well.
    return false;
  }
}
