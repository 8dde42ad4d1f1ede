/*
 * Draws a horizontal font-size slider with four evenly spaced steps. dispatchDraw paints the tick
 * marks, a thin track line, a round thumb and three text labels. The position is kept as a
 * progress value from 0 to 100, mapped linearly onto trackWidth, and trackWidth is taken from the
 * first nonzero measured width. SliderThumb does the mapping and delays it until that width is
 * known. A press near the thumb starts a drag, a short tap elsewhere jumps the thumb, moves report
 * progress, and release reports a step from 0 to 3.
 */
package com.uc.infoflow.yunos.business.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

public class FontSizeSlider extends FrameLayout
{
  /**
   * Percent along the track: 0 at the left edge, 100 at the right. SliderThumb writes it.
   */
  float progress;
  /**
   * Stays 0 until a draw sees a measured width, and is then never reassigned.
   */
  float trackWidth;
  SliderListener listener;
  private SliderThumb thumb;
  private boolean touching = false;

  private Paint tickPaint;
  private Paint startLabelPaint;
  private Paint endLabelPaint;
  private Paint centerLabelPaint;
  /**
   * Thumb widths on each side of thumbX that count as a hit. With a 24 px drawable, a press within
   * 48 px either side starts a drag.
   */
  private float hitScale = 2.0F;
  private float downX;

  /**
   * Subtracting the drawable width divided by this value centers the thumb drawable on thumbX.
   */
  private float offsetDivisor = 2.0F;
  private final int tickWidth;
  private final int tickHeight;
  private final int labelOffset;
  private String standardLabel;
  private String sizeLabel;
  private int textColor;

  public FontSizeSlider(Context context)
  {
    super(context, null);
    this.tickWidth = ResourceUtil.dpToPx(1.0F);
    this.tickHeight = ResourceUtil.dpToPx(6.0F);
    this.labelOffset = ResourceUtil.dpToPx(14.0F);
    this.standardLabel = ResourceUtil.getString(R.string.font_setting_standard);
    this.sizeLabel = "A";
    this.textColor = ThemeManager.getInstance().currentTheme.getColor("default_black");
    ShapeDrawable drawable = ChannelDrawables.createArcDrawable(ThemeManager.getInstance().currentTheme.getColor("default_yellow"), ResourceUtil.dpToPx(24.0F), ResourceUtil.dpToPx(24.0F));
    this.thumb = new SliderThumb(this, drawable);
    this.tickPaint = new Paint();
    this.tickPaint = new Paint(1);
    this.tickPaint.setStyle(Paint.Style.FILL);
    this.tickPaint.setColor(this.textColor);
    this.startLabelPaint = new Paint();
    this.startLabelPaint = new Paint(1);
    this.startLabelPaint.setColor(this.textColor);
    this.startLabelPaint.setTextAlign(Paint.Align.CENTER);
    this.startLabelPaint.setTextSize(ResourceUtil.dpToPx(12.0F));
    this.endLabelPaint = new Paint();
    this.endLabelPaint = new Paint(1);
    this.endLabelPaint.setColor(this.textColor);
    this.endLabelPaint.setTextAlign(Paint.Align.CENTER);
    this.endLabelPaint.setTextSize(ResourceUtil.dpToPx(24.0F));
    this.centerLabelPaint = new Paint();
    this.centerLabelPaint = new Paint(1);
    this.centerLabelPaint.setColor(this.textColor);
    this.centerLabelPaint.setTextAlign(Paint.Align.CENTER);
    this.centerLabelPaint.setTextSize(ResourceUtil.dpToPx(15.0F));
  }

  /**
   * Can be called before layout. The thumb then stores the value and places itself on the first
   * draw.
   */
  public final void setProgress(float value)
  {
    this.thumb.applyProgress(value);
  }

  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);
    if ((getMeasuredWidth() != 0) && (this.trackWidth == 0.0F))
      this.trackWidth = getMeasuredWidth();
    // Four ticks sit at 0, 1/3, 2/3 and the full width. All but the first are moved left by
    // tickWidth so the last stays inside the view; with trackWidth 300 and tickWidth 3 they are
    // drawn at 0, 97, 197 and 297.
    for (int j = 0; j < 4; ++j)
    {
      float f;
      if (j == 0)
        f = 0.0F;
      else
        f = this.trackWidth * j / 3.0F - this.tickWidth;
      int tickTop = (getMeasuredHeight() - this.tickHeight) / 2;
      canvas.drawRect(f, tickTop, f + this.tickWidth, tickTop + this.tickHeight, this.tickPaint);
    }
    SliderThumb thumb = this.thumb;
    if (thumb.pendingProgress)
      thumb.applyProgress(thumb.owner.progress);
    canvas.save();
    int lineTop = (thumb.owner.getMeasuredHeight() - thumb.mHeight) / 2;
    // The track line spans the full trackWidth and is mHeight tall, centered vertically and
    // painted with tickPaint.
    thumb.thumbBounds.set(0, lineTop, (int)thumb.owner.trackWidth, thumb.mHeight + lineTop);
    canvas.drawRect(thumb.thumbBounds, thumb.owner.tickPaint);
    canvas.restore();
    if (thumb.mDrawable != null)
    {
      canvas.save();
      int drawableWidth = thumb.mDrawable.getIntrinsicWidth();
      int left = (int)(thumb.thumbX - drawableWidth / thumb.owner.offsetDivisor);
      // The clamps keep the drawable inside the view. For example, thumbX 0 with a 72 px drawable
      // gives left -36, which becomes 0.
      if (left < 0)
        left = 0;
      int drawableTop = (thumb.owner.getMeasuredHeight() - thumb.mDrawable.getIntrinsicHeight()) / 2;
      if (left + drawableWidth > thumb.owner.getMeasuredWidth())
        left = thumb.owner.getMeasuredWidth() - drawableWidth;
      thumb.mDrawable.setBounds(left, drawableTop, drawableWidth + left, thumb.mDrawable.getIntrinsicHeight() + drawableTop);
      thumb.mDrawable.draw(canvas);
      canvas.restore();
    }
    // A small "A" sits flush left and a large "A" flush right, each centered at half its own
    // width. The standard label is centered on the second tick, and all three labels sit
    // labelOffset above the tick tops.
    int startX = (int)this.startLabelPaint.measureText(this.sizeLabel) / 2;
    int startY = (getMeasuredHeight() - this.tickHeight) / 2 - this.labelOffset;
    canvas.drawText(this.sizeLabel, startX, startY, this.startLabelPaint);
    int endHalfWidth = (int)this.endLabelPaint.measureText(this.sizeLabel) / 2;
    int endY = (getMeasuredHeight() - this.tickHeight) / 2 - this.labelOffset;
    canvas.drawText(this.sizeLabel, this.trackWidth - endHalfWidth, endY, this.endLabelPaint);
    int centerY = (getMeasuredHeight() - this.tickHeight) / 2 - this.labelOffset;
    int centerX = (int)(this.trackWidth / 3.0F);
    canvas.drawText(this.standardLabel, centerX, centerY, this.centerLabelPaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // On a press this holds the thumb hit flag (1 means hit); on a release it holds the snapped
    // step.
    int step = 0;
    float x = event.getX();
    switch (event.getAction())
    {
      case 0:
      {
        this.downX = x;
        SliderThumb thumb = this.thumb;
        // The hit zone is thumbX plus or minus hitScale times the drawable width.
        if (thumb.mDrawable != null && x >= thumb.thumbX - thumb.mDrawable.getIntrinsicWidth() * thumb.owner.hitScale)
        {
          float thumbX = thumb.thumbX;
          float drawableWidth = thumb.mDrawable.getIntrinsicWidth();
          if (x <= thumb.owner.hitScale * drawableWidth + thumbX)
            step = 1;
        }
        this.touching = step != 0;
        if (this.touching && this.listener != null)
        {
        }
        break;
      }
      case 1:
      case 3:
        // A release where the press missed the thumb and moved less than 10 px counts as a tap,
        // and it jumps the thumb to x.
        if (!this.touching && Math.abs(this.downX - x) < 10.0F)
          this.thumb.moveThumb(x);
        this.touching = false;
        if (this.listener != null)
        {
          SliderListener listener = this.listener;
          // Snap the release position to one of the four steps.
          int halfStep = (int)(this.trackWidth / 3.0F / 2.0F);
          // With trackWidth 300, halfStep is 50. Then x from 0 to 50 gives step 0, up to 150 gives
          // 1, up to 250 gives 2, and anything beyond gives 3. A negative x skips this block and
          // stays at step 0.
          if ((!(0.0F <= x) || !(x <= halfStep)) && !(x < 0.0F))
          {
            if (x > halfStep && x <= halfStep * 3)
              step = 1;
            else if (x > halfStep * 3 && x <= halfStep * 5)
              step = 2;
            else
              step = 3;
          }
          listener.onStepSelected(step);
        }
        break;
      case 2:
        // Dragging only follows the finger when the press began on the thumb.
        if (this.touching)
          this.thumb.moveThumb(x);
        break;
      default:
        break;
    }
    // Returning true for every action keeps the whole gesture coming to this view.
    return true;
  }
}
