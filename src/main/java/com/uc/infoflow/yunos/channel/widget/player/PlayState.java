/*
 * Integer codes for AudioPlayer.state; ErrorListener restarts only from PLAYING and sets PREPARED
 * before replaying.
 */
package com.uc.infoflow.yunos.channel.widget.player;

final class PlayState
{
  public static final int PLAYING = 2;
  public static final int PREPARED = 1;
}
