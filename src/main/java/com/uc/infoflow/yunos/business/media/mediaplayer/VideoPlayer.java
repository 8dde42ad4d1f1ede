package com.uc.infoflow.yunos.business.media.mediaplayer;

import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.uc.apollo.Statistic;
import com.uc.apollo.widget.MediaController;
import com.uc.infoflow.yunos.business.media.model.PlayerKernel;

import java.util.Map;

/**
 * Playback contract. Every listener type has its own add method, so one VideoPlayerListener can be
 * passed to all of them.
 */
public abstract interface VideoPlayer
{
  public abstract void addCallback(EmptyCallback paramEmptyCallback);

  public abstract void addCompletionListener(CompletionListener paramCompletionListener);

  public abstract void addDestroyListener(DestroyListener paramDestroyListener);

  public abstract void addErrorListener(ErrorListener paramErrorListener);

  public abstract void addInfoListener(InfoListener paramInfoListener);

  public abstract void addPlayStateListener(PlayStateListener paramPlayStateListener);

  public abstract void addPositionListener(PositionListener paramPositionListener);

  public abstract void addSizeChangeListener(SizeChangeListener paramSizeChangeListener);

  /**
   * Returns nothing; the captured frame reaches the caller only through the callback.
   */
  public abstract void captureFrame(Rect paramRect, FrameCaptureCallback paramFrameCaptureCallback);

  public abstract boolean canSeekBackward();

  public abstract boolean canSeekForward();

  public abstract void destroy();

  public abstract int getCurrentPosition();

  public abstract int getDuration();

  public abstract PlayerKernel getPlayerSettings();

  public abstract View getPlayerView();

  public abstract boolean isPlaying();

  public abstract void pause();

  /**
   * Position and duration are plain ints, matching seekTo's argument type.
   */
  public abstract void seekTo(int paramInt);

  public abstract void setMediaController(MediaController paramMediaController);

  public abstract void setOption(String paramString, Map paramMap);

  public abstract void setStatistic(Statistic.IVideoViewStatistic paramIVideoViewStatistic);

  public abstract void setVideoURI(Uri paramUri, Map paramMap);

  public abstract void start();

  public abstract void stop();

  /**
   * setListener and setPlayerListener are the names the player view uses for the add methods and
   * setStatistic.
   */
  default void setListener(EmptyCallback paramEmptyCallback) {
    addCallback(paramEmptyCallback);
  }

  default void setListener(CompletionListener paramCompletionListener) {
    addCompletionListener(paramCompletionListener);
  }

  default void setListener(DestroyListener paramDestroyListener) {
    addDestroyListener(paramDestroyListener);
  }

  default void setListener(ErrorListener paramErrorListener) {
    addErrorListener(paramErrorListener);
  }

  default void setListener(InfoListener paramInfoListener) {
    addInfoListener(paramInfoListener);
  }

  default void setListener(PlayStateListener paramPlayStateListener) {
    addPlayStateListener(paramPlayStateListener);
  }

  default void setListener(PositionListener paramPositionListener) {
    addPositionListener(paramPositionListener);
  }

  default void setListener(SizeChangeListener paramSizeChangeListener) {
    addSizeChangeListener(paramSizeChangeListener);
  }

  default void setPlayerListener(VideoPlayerListener paramVideoPlayerListener) {
    setStatistic(paramVideoPlayerListener);
  }
}
