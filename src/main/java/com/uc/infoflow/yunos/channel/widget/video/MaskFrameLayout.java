/*
 * Frame holding one full-size ImageView whose drawing can be clipped by a ClipHelper. The helper
 * is given the measured size after every measure pass. While drawing each child, the layout either
 * draws it plainly, clips the canvas first, or lets the helper draw the child itself.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.infoflow.yunos.webcontent.webwindow.ClipHelper;

public final class MaskFrameLayout extends FrameLayout
{
  ClipHelper clipHelper = new ClipHelper(this);
  ImageView imageView = new ImageView(getContext());

  public MaskFrameLayout(Context context)
  {
    super(context);
    addView(this.imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Runs after super.onMeasure so the helper receives the final measured width and height.
    this.clipHelper.onMeasure(getMeasuredWidth(), getMeasuredHeight());
  }

  @Override
  protected final boolean drawChild(Canvas canvas, View child, long drawingTime)
  {
    if (!this.clipHelper.clipEnabled)
      return super.drawChild(canvas, child, drawingTime);
    // With clipping on but not by canvas, the helper draws the child itself and false is returned
    // without calling the default drawChild.
    if (!this.clipHelper.clipByCanvas)
    {
      this.clipHelper.drawChildClipped(canvas, child);
      return false;
    }
    // Canvas clipping is applied first, then the child is drawn normally inside the clip.
    this.clipHelper.clipCanvas(canvas);
    return super.drawChild(canvas, child, drawingTime);
  }
}
