/*
 * Holds the seek bar's drawing state and converts between thumb x and 0–100 progress. touchTo maps
 * a touch to progress and informs the listener, and setProgress maps progress back to thumbX.
 * SeekBarView.dispatchDraw then paints from these fields.
 */
package com.uc.infoflow.yunos.channel.widget.player;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

final class SeekBarRenderer
{
  public SeekBarRenderer(SeekBarView seekbarview, Drawable drawable)
  {
    view = seekbarview;
    pendingSync = false;
    showPlayed = true;
    mDrawable = drawable;
    playedPaint = new Paint();
    playedPaint = new Paint(1);
    playedPaint.setStyle(android.graphics.Paint.Style.FILL);
    playedPaint.setColor(seekbarview.progressColor);
    playedRect = new Rect();
    trackPaint = new Paint();
    trackPaint = new Paint(1);
    trackPaint.setStyle(android.graphics.Paint.Style.FILL);
    trackPaint.setColor(seekbarview.trackColor);
    trackRect = new Rect();
  }

  boolean pendingSync;
  float thumbX;
  final SeekBarView view;
  boolean showPlayed;
  Drawable mDrawable;
  Paint playedPaint;
  Rect playedRect;
  float totalWidth;
  Paint trackPaint;
  Rect trackRect;

  public final void touchTo(float x)
  {
    if (x < 0.0F)
      x = 0.0F;
  
    if (x > view.getMeasuredWidth())
      x = view.getMeasuredWidth();
  
    thumbX = x;
    if (view.listener != null)
    {
      // This is thumbX as a percent of totalWidth: width 400 and x 100 give 300/400*-100 + 100 =
      // 25. Progress changes here only when a listener is set.
      view.progress = ((totalWidth - thumbX) / totalWidth * -100.0F + 100.0F);
      view.listener.onSeek(view.progress);
    }
  
    view.invalidate();
  }

  public final void setProgress(float value)
  {
    view.showThumb = true;
    view.progress = value;
    // Before the first draw totalWidth is 0, so the value waits in view.progress and dispatchDraw
    // reapplies it once the width is known.
    if (totalWidth == 0.0F)
      pendingSync = true;
    else
    {
      // This inverts touchTo: 25 on width 400 gives 400 - (-75*400/-100) = 100.
      thumbX = (totalWidth - (view.progress - 100.0F) * totalWidth / -100.0F);
      pendingSync = false;
    }
  
    view.invalidate();
  }
}
