/*
 * Contract for a video player view: it registers listener callbacks, sets the source URI with
 * headers, controls playback and seeking, and captures frames. The default setListener overloads
 * and setPlayerListener forward to the abstract add methods and to setStatistic, so
 * implementations only write those.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.uc.apollo.Statistic;
import com.uc.apollo.widget.MediaController;
import com.uc.infoflow.yunos.business.media.model.PlayerKernel;

import java.util.Map;

public abstract interface VideoPlayer
{
  public abstract void addCallback(EmptyCallback callback);

  public abstract void addCompletionListener(CompletionListener listener);

  public abstract void addDestroyListener(DestroyListener listener);

  public abstract void addErrorListener(ErrorListener listener);

  public abstract void addInfoListener(InfoListener listener);

  public abstract void addPlayStateListener(PlayStateListener listener);

  public abstract void addPositionListener(PositionListener listener);

  public abstract void addSizeChangeListener(SizeChangeListener listener);

  /**
   * Takes a region and a callback, which later receives the captured Bitmap through
   * onFrameCaptured.
   */
  public abstract void captureFrame(Rect rect, FrameCaptureCallback callback);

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
   * The position uses the same units as getCurrentPosition and getDuration.
   */
  public abstract void seekTo(int position);

  public abstract void setMediaController(MediaController controller);

  public abstract void setOption(String key, Map value);

  public abstract void setStatistic(Statistic.IVideoViewStatistic statistic);

  /**
   * Sets the source together with a map of headers, matching the headers map that VideoItem2
   * keeps.
   */
  public abstract void setVideoURI(Uri uri, Map headers);

  public abstract void start();

  public abstract void stop();

  /**
   * setListener and setPlayerListener are the names the player view uses for the add methods and
   * setStatistic.
   */
  default void setListener(EmptyCallback callback) {
    addCallback(callback);
  }

  /**
   * A VideoPlayerListener fits every one of these overloads, so passing one needs a cast to choose
   * which role it registers in.
   */
  default void setListener(CompletionListener listener) {
    addCompletionListener(listener);
  }

  default void setListener(DestroyListener listener) {
    addDestroyListener(listener);
  }

  default void setListener(ErrorListener listener) {
    addErrorListener(listener);
  }

  default void setListener(InfoListener listener) {
    addInfoListener(listener);
  }

  default void setListener(PlayStateListener listener) {
    addPlayStateListener(listener);
  }

  default void setListener(PositionListener listener) {
    addPositionListener(listener);
  }

  default void setListener(SizeChangeListener listener) {
    addSizeChangeListener(listener);
  }

  /**
   * This works because VideoPlayerListener extends the statistic interface; none of its listener
   * roles are registered here.
   */
  default void setPlayerListener(VideoPlayerListener listener) {
    setStatistic(listener);
  }
}
