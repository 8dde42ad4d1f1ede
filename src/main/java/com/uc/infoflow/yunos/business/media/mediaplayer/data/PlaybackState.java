/*
 * Holds public duration and position fields, with private times and a retry count starting at
 * zero, an empty event list and a state of STATE_PLAYING.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.data;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackState {
  private List events = new ArrayList();
  public int mDuration;
  private long lastTime = 0L;
  public int mCurrentPosition;
  private long startTime = 0L;
  private int retryCount = 0;
  private int state = PlayerStateKind.STATE_PLAYING;
}
