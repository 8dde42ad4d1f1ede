/*
 * A seek bar tied to the shared AudioPlayer. As a PlayerListener it animates its thumb from the
 * current progress to 100 over the remaining play time. Thumb drags and short taps become seeks
 * through SeekListener. SeekBarRenderer does the position math and reads this view's colours,
 * height, scale and progress. position, loaded from the saved progress, acts as a threshold the
 * animation waits for; pausing or locking stops the animation and snaps the thumb when it has
 * drifted.
 */
package com.uc.infoflow.yunos.channel.widget.player;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

public final class SeekBarView extends FrameLayout
  implements PlayerListener
{
  private static final int DEFAULT_PROGRESS_COLOR = ThemeManager.getInstance().theme.getColor("default_yellow");
  private static final int DEFAULT_TRACK_COLOR = ThemeManager.getInstance().theme.getColor("default_light_grey");
  private Animation mAnimation;
  int mHeight;
  private boolean touching = false;
  SeekListener listener;
  float playedProgress;
  float progress;
  private SeekBarRenderer renderer;
  /**
   * The thumb accepts touches within scale times its width on each side of thumbX.
   */
  float scale = 2.0F;
  int trackColor;
  int progressColor;

  private boolean locked;
  private float lastTouchX;
  private float position = 0.0F;
  boolean showThumb = true;
  
  private float thumbOffsetFactor = 2.0F;

  public SeekBarView(Context context)
  {
    super(context, null);
    progressColor = DEFAULT_PROGRESS_COLOR;
    trackColor = DEFAULT_TRACK_COLOR;

    mHeight = ((int)ResourceUtil.getDimension(R.dimen.morning_audios_seekbar_height));
    renderer = new SeekBarRenderer(this, ChannelDrawables.createArcDrawable(ThemeManager.getInstance().theme.getColor("default_yellow"), ResourceUtil.dpToPx(8.0F), ResourceUtil.dpToPx(8.0F)));
    // Registers for player callbacks so progress, pause, end and source changes reach this bar.
    AudioPlayer.getInstance().addListener(this);
    AudioPlayer.getInstance();
    position = AudioPlayer.getSavedProgress();
  }

  public final void refreshColors()
  {
     progressColor = ThemeManager.getInstance().theme.getColor("default_yellow");
     trackColor = ThemeManager.getInstance().theme.getColor("default_light_grey");
     if (renderer.playedPaint != null)
       renderer.playedPaint.setColor(renderer.view.progressColor);
     if (renderer.trackPaint != null)
       renderer.trackPaint.setColor(renderer.view.trackColor);
     renderer.mDrawable = ChannelDrawables.createArcDrawable(ThemeManager.getInstance().theme.getColor("default_yellow"), ResourceUtil.dpToPx(8.0F), ResourceUtil.dpToPx(8.0F));
     renderer.view.invalidate();
  }

  public final void setProgress(float value)
  {
    renderer.setProgress(value);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    boolean hit = false;
    float x = event.getX();
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      lastTouchX = x;
      SeekBarRenderer r = renderer;
      // a drag starts only when the touch lands on the thumb
      if ((r.mDrawable != null) && (x >= r.thumbX - r.mDrawable.getIntrinsicWidth() * r.view.scale))
      {
        float thumbX = r.thumbX;
        float width = r.mDrawable.getIntrinsicWidth();
        // The hit range is thumbX ± width*scale: width 16, scale 2 and thumbX 100 accept 68 to
        // 132.
        if (x <= r.view.scale * width + thumbX)
          hit = true;
      }
      touching = hit;
      break;
      
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      // A touch that missed the thumb and moved under 10 px counts as a tap and jumps the thumb
      // there.
      if ((!touching) && (Math.abs(lastTouchX - x) < 10.0F))
        renderer.touchTo(x);

      touching = false;
      if (this.listener != null)
      {
        listener.onTouchRelease();
        // While the player is inactive, the chosen progress becomes the threshold the animation
        // must wait for.
        if (!AudioPlayer.getInstance().active)
          position = progress;
      }
      break;
      
    case MotionEvent.ACTION_MOVE:
      if (touching)
        renderer.touchTo(x);
      break;

    default:
      break;
    }
    // Every event is consumed, so MOVE and UP keep arriving after DOWN even when the thumb was
    // missed.
    return true;
  }

  @Override
  protected final void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);
    SeekBarRenderer r = renderer;
    if (r.view.getMeasuredWidth() != 0)
    {
      // totalWidth is taken once, from the first nonzero measured width, and is not updated later.
      if (r.totalWidth == 0.0F)
        r.totalWidth = r.view.getMeasuredWidth();
    }

    if (r.pendingSync)
      r.setProgress(r.view.progress);

    canvas.save();
    // The bars are centred vertically at height mHeight; the played part spans 0 to thumbX and the
    // track spans thumbX to the right edge.
    int offset = (r.view.getMeasuredHeight() - r.view.mHeight) / 2;
    r.playedRect.set(0, offset, (int)r.thumbX, offset + r.view.mHeight);

    canvas.drawRect(r.playedRect, r.playedPaint);
    canvas.restore();
    if (r.showPlayed)
    {
      canvas.save();
      r.trackRect.set((int)r.thumbX, offset, r.view.getMeasuredWidth(), offset + r.view.mHeight);
      canvas.drawRect(r.trackRect, r.trackPaint);
      canvas.restore();
    }
    if ((r.mDrawable != null) && (r.view.showThumb))
    {
      canvas.save();
      int half = r.mDrawable.getIntrinsicWidth();
      // This centres the thumb on thumbX, then clamps it inside the view: width 16 and thumbX 4
      // give left -4, which is moved to 0.
      int left = (int)(r.thumbX - half / r.view.thumbOffsetFactor);

      if (left < 0)
        left = 0;

      int top1 = (r.view.getMeasuredHeight() - r.mDrawable.getIntrinsicHeight()) / 2;

      if (left + half > r.view.getMeasuredWidth())
        left = r.view.getMeasuredWidth() - half;

      r.mDrawable.setBounds(left, top1, left + half, top1 + r.mDrawable.getIntrinsicHeight());
      r.mDrawable.draw(canvas);
      canvas.restore();
    }
  }

  @Override
  public final void onInfo(String source, int extra, int info){}

  @Override
  public final void onPlayEnd()
  {
    setProgress(100.0F);
  }

  @Override
  public final void onPlayPause()
  {
    syncProgress();
  }

  @Override
  public final void onPlayStart(){}

  @Override
  public final void onProgress(float value)
  {
    updatePosition(-1.0F);
    // The animation starts only once reported progress reaches position, which is then cleared.
    // With position 30, ticks at 10 and 20 do nothing; at 31 the animation starts and position
    // becomes 0, so later ticks animate too.
    if (position <= value)
    {
      animateToEnd();
      this.position = 0.0F;
    }
  }

  @Override
  public final void onSourceSet(String source)
  {
    updatePosition(-1.0F);
    animateToEnd();
  }

  public final void updatePosition(float value)
  {
    if (value >= 0.0F)
      position = value;
    // The int cast treats any position from 100 up to just under 101 as finished and clears it.
    if ((int)position == 100)
      position = 0.0F;
  }

  public final void animateToEnd()
  {
    playedProgress = AudioPlayer.getInstance().computeProgress();
    // Nothing animates unless the player is playing, progress has reached position and the bar is
    // unlocked.
    if ((!AudioPlayer.getInstance().mediaPlayer.isPlaying()) || (playedProgress < position) || (locked))
      return;

    long duration = AudioPlayer.getInstance().getDuration();
    if ((mAnimation != null) && (!mAnimation.hasEnded()))
      mAnimation.cancel();

    mAnimation = new ProgressAnimation(this);
    // This is the remaining play time: duration 200000 at 25 percent gives 150000, so the thumb
    // moves at playback speed.
    long afterDuration = (long)(duration * (100.0F - playedProgress) / 100.0F);
    if (afterDuration >= 0L)
      mAnimation.setDuration(afterDuration);
    mAnimation.setInterpolator(new LinearInterpolator());
    clearAnimation();
    startAnimation(mAnimation);
  }

  private void syncProgress()
  {
    float progress = AudioPlayer.getInstance().computeProgress();
    // The thumb snaps only on a gap over 4 points: bar 30 and player 36 snap, while 33 does not.
    // The running animation stops either way.
    if (Math.abs(this.progress - progress) > 4.0F)
      setProgress(progress);

    clearAnimation();
  }

  public final void setLocked(boolean locked)
  {
    // Syncing before the flag is set fixes the thumb at the player's progress; while locked,
    // animateToEnd returns early.
    if (locked)
      syncProgress();
    this.locked = locked;
  }
}
