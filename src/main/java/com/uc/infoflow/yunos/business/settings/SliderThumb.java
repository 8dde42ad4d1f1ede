/*
 * Holds a FontSizeSlider thumb's x in pixels and converts between that x and the owner's progress,
 * writing progress back to the owner and asking for a redraw. moveThumb goes from a touch x to
 * progress. applyProgress goes the other way, and if the track is not measured yet it sets
 * pendingProgress so dispatchDraw finishes the job.
 */
package com.uc.infoflow.yunos.business.settings;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.uc.base.util.temp.ResourceUtil;

final class SliderThumb
{
  float thumbX;
  final FontSizeSlider owner;
  boolean pendingProgress;
  Drawable mDrawable;
  Rect thumbBounds;
  int mHeight;

  public SliderThumb(FontSizeSlider owner, Drawable drawable)
  {
    this.owner = owner;
    this.pendingProgress = false;
    this.mDrawable = drawable;
    this.thumbBounds = new Rect();
    this.mHeight = ResourceUtil.dpToPx(1.0F);
  }

  public final void moveThumb(float x)
  {
    float f = x;
    if (x < 0.0F)
      f = 0.0F;
    this.thumbX = f > this.owner.getMeasuredWidth() ? this.owner.getMeasuredWidth() : f;
    if (this.owner.listener != null)
    {
      // This reduces to thumbX / trackWidth * 100; with trackWidth 300 and thumbX 150 it gives 50.
      // Progress is updated only when a listener is set.
      this.owner.progress = ((this.owner.trackWidth - this.thumbX) / this.owner.trackWidth * -100.0F + 100.0F);
      this.owner.listener.onProgressChanged(this.owner.progress);
    }
    this.owner.invalidate();
  }

  public final void applyProgress(float progress)
  {
    this.owner.progress = progress;
    // Without a measured track the position is computed on the next draw.
    if (this.owner.trackWidth == 0.0F)
    {
      this.pendingProgress = true;
    }
    else
    {
      float width = this.owner.trackWidth;
      // This reduces to progress / 100 * width; progress 50 on a width of 300 gives 150.
      this.thumbX = (width - (this.owner.progress - 100.0F) * width / -100.0F);
      this.pendingProgress = false;
    }
    this.owner.invalidate();
  }
}
