package com.uc.infoflow.yunos.business.newuserguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;

/**
 * Draws a yellow band behind the lower part of a line of text, then lets the base TextView draw
 * the text on top of it.
 */
public final class HalfBgTextView
  extends TextView
{
  private float heightRatio = -1.0F;
  private Rect mBgRect;
  Paint mPaint = new Paint();
  final YellowHalfBgTextLinearLayout parentLayout;
  String text;
  
  public HalfBgTextView(YellowHalfBgTextLinearLayout parent, Context context)
  {
    super(context);
    this.parentLayout = parent;
    // Flag 1 is Paint.ANTI_ALIAS_FLAG; this paint both measures the text and fills the band.
    this.mPaint = new Paint(1);
    this.mPaint.setColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
    this.mBgRect = new Rect();
  }
  
  protected final void onDraw(Canvas canvas)
  {
    // With text unset, only the plain TextView is drawn.
    if (this.text != null)
    {
      // The width is measured with mPaint, not with the view's own text paint, so the band follows
      // mPaint's text size.
      int textWidth = (int)this.mPaint.measureText(this.text);
      Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
      int lineHeight = (int)(float)Math.ceil(metrics.bottom - metrics.top);
      // At -1 the band covers the lower half of the line; for example, lineHeight 30 gives a rect
      // from y 15 to y 30.
      if (this.heightRatio == -1.0F)
        this.mBgRect.set(0, lineHeight / 2, textWidth, lineHeight);
      else
        this.mBgRect.set(0, (int)(lineHeight * this.heightRatio), textWidth, lineHeight);
      canvas.drawRect(this.mBgRect, this.mPaint);
    }
    // Called after the rect is drawn so the text lands on top of the band.
    super.onDraw(canvas);
  }
}
