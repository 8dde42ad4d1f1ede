/*
 * Builds the bottom control strip of the video shell: a play button, current-time label, seek bar,
 * duration label and fullscreen button, laid out in a RelativeLayout. Listener objects that
 * receive this toolbar handle clicks, seeks and player events. The time labels and seek bar start
 * hidden and disabled, and updateProgress reveals them once the controller reports a positive
 * duration; ProgressHandler then refreshes the position every second. Progress uses a 0 to 1000
 * scale, so a position maps to 1000 * position / duration. The MediaView is held until release,
 * after which getPlayerController returns null.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.uc.apollo.media.MediaPlayerController;
import com.uc.apollo.media.MediaPlayerListener;
import com.uc.apollo.media.widget.MediaView;

final class BottomToolbar extends RelativeLayout {
  /**
   * Last duration read from the controller; updateProgress overwrites it, and ProgressHandler
   * rescales the position only while it is positive.
   */
  int duration = 1;
  /**
   * Last position read from the controller, in the same units as duration; positionText holds its
   * formatted form.
   */
  int position;
  String positionText;

  ImageButton playButton;
  TextView currentTimeView;
  TextView durationView;
  SeekBar seekBar;
  ImageButton fullscreenButton;
  private ImageButton altFullscreenButton;
  private int barHeight;
  /**
   * Chooses which of the two fullscreen buttons is shown and which one the duration label sits
   * beside; it is private and starts false, so the standard button is the one used.
   */
  private boolean useAltFullscreenButton = false;

  private MediaView mediaView;

  /**
   * Each listener is given this toolbar so it can update the widgets and the fields above.
   */
  private OnClickListener playClickListener =  new PlayClickListener(this);

  private OnClickListener fullscreenClickListener = new FullscreenClickListener(this);
  private OnClickListener altFullscreenClickListener = new AltFullscreenClickListener(this);
  
  private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarChangeListener(this);
  private MediaPlayerListener playerListener = new ToolbarPlayerListener(this);
  /**
   * Created on the constructing thread's looper; it holds the toolbar weakly and drives the
   * once-a-second position refresh.
   */
  Handler progressHandler = new ProgressHandler(this);

  /**
   * Snaps the display to the end: position becomes duration, the bar goes to its maximum of 1000,
   * and the current-time label shows the formatted duration. Does nothing when seekBar is null.
   */
  static void showFullProgress(BottomToolbar toolbar) {
    if (toolbar.seekBar != null) {
      toolbar.position = toolbar.duration;
      toolbar.seekBar.setProgress(1000);
      String text = ShellUtils.formatTime(toolbar.position);
      toolbar.currentTimeView.setText(text);
    }
  }

  public BottomToolbar(Context context, MediaView mediaView) {
    super(context);

    this.mediaView = mediaView;
    
    playButton = new ImageButton(getContext());
    playButton.setOnClickListener(playClickListener);
    // Numeric ids let the RelativeLayout rules below (RIGHT_OF, LEFT_OF) refer to sibling views,
    // so they must stay distinct within this layout.
    playButton.setId(1);
    playButton.setPadding(0, 0, 0, 0);
    playButton.setContentDescription("playbutton");
    
    currentTimeView = new TextView(getContext());
    currentTimeView.setId(5);
    currentTimeView.setPadding(0, 0, 0, 0);
    currentTimeView.setTextColor(Color.parseColor("#a4a4a4"));
    currentTimeView.setText("--/--");
    
    durationView = new TextView(getContext());
    durationView.setId(6);
    durationView.setPadding(0, 0, 0, 0);
    durationView.setTextColor(Color.parseColor("#a4a4a4"));
    durationView.setText("--/--");
    
    final int seekbarPadding = ShellUtils.dipToPx(getContext(), 7);
    seekBar = new SeekBar(getContext());
    // The 0 to 1000 scale makes the bar independent of media length; updateProgress and
    // ProgressHandler convert position into this range.
    seekBar.setMax(1000);
    seekBar.setOnSeekBarChangeListener(seekListener);
    seekBar.setId(3);
    seekBar.setPadding(seekbarPadding, 0, seekbarPadding, 0);
    seekBar.setThumbOffset(0);
    // Disabled until updateProgress sees a positive duration; updateProgress also treats the
    // enabled flag as a sign that it has already done its work.
    seekBar.setEnabled(false);
    seekBar.setContentDescription("seekbar");
    
    fullscreenButton = new ImageButton(getContext());
    fullscreenButton.setOnClickListener(fullscreenClickListener);
    fullscreenButton.setId(2);
    fullscreenButton.setPadding(0, 0, 0, 0);
    fullscreenButton.setContentDescription("fullscreenbutton");
    
    altFullscreenButton = new ImageButton(getContext());
    altFullscreenButton.setOnClickListener(altFullscreenClickListener);
    altFullscreenButton.setId(7);
    altFullscreenButton.setPadding(0, 0, 0, 0);
    
    final int imageSize = ShellUtils.dipToPx(getContext(), 33.33f);
    final int barHeight = ShellUtils.dipToPx(getContext(), 26.67f);
    final int hPadding = ShellUtils.dipToPx(getContext(), 5);
    
    RelativeLayout.LayoutParams params;
    // play
    params = new RelativeLayout.LayoutParams(imageSize, imageSize);
    params.setMargins(0, 0, 0, 0);
    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    addView(playButton, params);
    
    // full screen
    params = new RelativeLayout.LayoutParams(imageSize, imageSize);
    params.setMargins(0, 0, 0, 0);
    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    addView(fullscreenButton, params);
    
    // alt full screen
    params = new RelativeLayout.LayoutParams(imageSize, imageSize);
    params.setMargins(0, 0, 0, 0);
    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    // Both fullscreen buttons share the right edge; only one is visible at a time, chosen by
    // useAltFullscreenButton further down.
    addView(altFullscreenButton, params);
    
    // current time
    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(hPadding, 0, hPadding, 0);
    params.addRule(RelativeLayout.RIGHT_OF, playButton.getId());
    params.addRule(RelativeLayout.CENTER_VERTICAL);
    addView(currentTimeView, params);
    
    // total time
    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(hPadding, 0, hPadding, 0);
    params.addRule(RelativeLayout.CENTER_VERTICAL);
    // The duration label is anchored to whichever fullscreen button is visible, so it sits just to
    // the left of it.
    if (useAltFullscreenButton) {
      params.addRule(RelativeLayout.LEFT_OF, altFullscreenButton.getId());
    } else {
      params.addRule(RelativeLayout.LEFT_OF, fullscreenButton.getId());
    }
    addView(durationView, params);
    
    // seek bar
    this.barHeight = barHeight;
    // MATCH_PARENT width combined with the RIGHT_OF and LEFT_OF rules stretches the bar across the
    // gap between the two time labels.
    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, barHeight);
    params.setMargins(0, 0, 0, 0);
    params.addRule(RelativeLayout.CENTER_VERTICAL);
    params.addRule(RelativeLayout.RIGHT_OF, currentTimeView.getId());
    params.addRule(RelativeLayout.LEFT_OF, durationView.getId());
    addView(seekBar, params);

    // The time labels and bar stay hidden until the first updateProgress call that sees a positive
    // duration.
    currentTimeView.setVisibility(View.GONE);
    durationView.setVisibility(View.GONE);
    seekBar.setVisibility(View.GONE);
    
    if (useAltFullscreenButton) {
      altFullscreenButton.setVisibility(View.VISIBLE);
      fullscreenButton.setVisibility(View.GONE);
    } else {
      altFullscreenButton.setVisibility(View.GONE);
      fullscreenButton.setVisibility(View.VISIBLE);
    }

    playButton.setBackgroundColor(Color.TRANSPARENT);
    // The initial play/pause image reflects whether the controller is already playing;
    // getPlayerController returns null when there is no MediaView.
    if (getPlayerController() != null && getPlayerController().isPlaying()) {
        playButton.setBackgroundDrawable(DrawableLoader.getInstance().getDrawable(ShellImages.PAUSE));
    } else {
        playButton.setBackgroundDrawable(DrawableLoader.getInstance().getDrawable(ShellImages.PLAY));
    }
    
    fullscreenButton.setBackgroundColor(Color.TRANSPARENT);
    fullscreenButton.setBackgroundDrawable(DrawableLoader.getInstance().getDrawable(ShellImages.FULLSCREEN));
    
    altFullscreenButton.setBackgroundColor(Color.TRANSPARENT);
    altFullscreenButton.setBackgroundDrawable(DrawableLoader.getInstance().getDrawable(ShellImages.ALT_FULLSCREEN));
    
    // The ids set below let SeekBar find its layers. It sets the clip level of the
    // secondaryProgress and progress layers, so each ClipDrawable reveals a left-aligned fraction
    // of its image, while the background layer stays whole.
    Drawable[] layers = new Drawable[3];
    Drawable backgroundDrawable = DrawableLoader.getInstance().getDrawable(ShellImages.SEEKBAR_BACKGROUND);
    Drawable secondaryDrawable = DrawableLoader.getInstance().getDrawable(ShellImages.SEEKBAR_SECONDARY_PROGRESS);
    Drawable progressDrawable = DrawableLoader.getInstance().getDrawable(ShellImages.SEEKBAR_PROGRESS);
    ClipDrawable secondaryClip = new ClipDrawable(secondaryDrawable, Gravity.LEFT | Gravity.CENTER_VERTICAL, ClipDrawable.HORIZONTAL);
    ClipDrawable progressClip = new ClipDrawable(progressDrawable, Gravity.LEFT | Gravity.CENTER_VERTICAL, ClipDrawable.HORIZONTAL);
    layers[0] = backgroundDrawable;
    layers[1] = secondaryClip;
    layers[2] = progressClip;
    LayerDrawable progressLayer = new LayerDrawable(layers);
    progressLayer.setId(0, android.R.id.background);
    progressLayer.setId(1, android.R.id.secondaryProgress);
    progressLayer.setId(2, android.R.id.progress);
    seekBar.setProgressDrawable(progressLayer);
    
    // set seekbar thumb
    SeekBar bar = seekBar;
    Drawable d = DrawableLoader.getInstance().getDrawable(ShellImages.SEEKBAR_THUMB);
    // Scale factor that makes the thumb as tall as the bar. For example, a 40 px tall thumb image
    // in a 20 px bar gives a ratio of 0.5, so a 40 by 40 image becomes 20 by 20.
    float ratio = (float) barHeight / ((float) d.getIntrinsicHeight());
    
    final int vWidth = d.getIntrinsicWidth();
    final int vHeight = d.getIntrinsicHeight();
    final int bmHeight = d.getIntrinsicHeight();
    final int bmWidth = d.getIntrinsicWidth();
    
    // The thumb is first rasterised at its intrinsic size. A drawable that is not opaque needs
    // ARGB_8888 to keep its transparency, while an opaque one fits in RGB_565.
    Bitmap bitmap = Bitmap.createBitmap(bmWidth, bmHeight, d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);

    d.setBounds(0, 0, bmWidth, bmHeight);
    d.draw(canvas);

    Matrix matrix = new Matrix();
    // RESIZE THE BIT MAP
    matrix.postScale(ratio, ratio);

    // "RECREATE" THE NEW BITMAP
    Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, vWidth, vHeight, matrix, true);
    BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
    // Ties the drawable's drawn size to the display's dpi.
    bmd.setTargetDensity(getContext().getResources().getDisplayMetrics().densityDpi);
    bar.setThumb(bmd);
    
    // When playback is already running, this replays the start notification on the toolbar's own
    // listener, so the toolbar enters its playing state without waiting for the next player event.
    if (getPlayerController() != null && getPlayerController().isPlaying()) {
      playerListener.onStart();
    }
  }
  
  /**
   * Drops the MediaView; afterwards getPlayerController returns null, so ProgressHandler skips its
   * position update.
   */
  public final void release() {
    if (mediaView != null) {
      mediaView = null;
    }
  }
  
  final MediaPlayerController getPlayerController() {
    return mediaView != null ? mediaView.getController() : null;
  }
  
  public final boolean isShowing() {
    return getVisibility() == View.VISIBLE;
  }
  
  /**
   * Reads duration and position from the controller and shows them. It returns at once when the
   * seek bar is enabled, so it only works until the first call that sees a positive duration;
   * after that, ProgressHandler keeps the position current. It reads mediaView directly, so it
   * needs a MediaView with a controller. Example: position 30000 of duration 120000 gives 1000L *
   * 30000 / 120000 = 250, a quarter of the bar.
   */
  public final void updateProgress() {
    if (seekBar.isEnabled()) {
        return;
    }
    
    duration = mediaView.getController().getDuration();
    // A zero or negative duration leaves the duration label hidden and the bar disabled and
    // hidden.
    if (duration > 0) {
      String durationText = ShellUtils.formatTime(duration);
      durationView.setText(durationText);
      durationView.setVisibility(View.VISIBLE);
    }
        
    position = mediaView.getController().getCurrentPosition();
    positionText = ShellUtils.formatTime(position);
    currentTimeView.setText(positionText);
    currentTimeView.setVisibility(View.VISIBLE);
    
    if (duration > 0) {
      // The long multiplication keeps 1000 * position from overflowing int for positions above
      // about 2.1 million.
      long pos = duration == 0 ? 0 : 1000L * position / duration;
      seekBar.setProgress((int) pos);
      seekBar.setEnabled(true);
      seekBar.setVisibility(View.VISIBLE);
    }
  }
  /**
   * VideoDefaultShell installs this as the delegate of its ShellPlayerListener, so player events
   * reach the toolbar after the shell has handled them.
   */
  public final MediaPlayerListener getPlayerListener() {
    return playerListener;
  }
}
