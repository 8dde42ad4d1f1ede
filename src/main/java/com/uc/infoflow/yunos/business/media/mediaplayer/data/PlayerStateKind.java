/*
 * Integer codes for playing (1), paused (2) and stopped (3); the static block puts them in that
 * order into STATES.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.data;

public final class PlayerStateKind {
  public static final int STATE_PAUSED = 2;
  private static final int[] STATES;
  public static final int STATE_STOPPED = 3;
  public static final int STATE_PLAYING = 1;
  static {
    int[] states = new int[3];
    states[0] = STATE_PLAYING;
    states[1] = STATE_PAUSED;
    states[2] = STATE_STOPPED;
    STATES = states;
  }
}
