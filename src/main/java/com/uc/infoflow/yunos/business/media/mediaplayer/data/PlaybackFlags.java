/*
 * Mutable boolean flags for one playback, held in PlaybackInfo's flags field.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.data;

public final class PlaybackFlags {
  public boolean isBuffering;
  public boolean isPrepared;
  public boolean isSeeking;
  public boolean needHide;
  public boolean needShowTitle;
  public boolean needVideoList;
}
