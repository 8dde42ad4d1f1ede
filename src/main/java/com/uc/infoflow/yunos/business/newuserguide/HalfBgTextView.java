package com.uc.infoflow.yunos.business.newuserguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;

/**
 * Text view that paints a yellow band behind the lower part of its text line.
 */
public final class HalfBgTextView
  extends TextView
{
  private float heightRatio = -1.0F;
  private Rect mBgRect;
  Paint mPaint = new Paint();
  final YellowHalfBgTextLinearLayout parentLayout;
  String text;
  
  public HalfBgTextView(YellowHalfBgTextLinearLayout paramYellowHalfBgTextLinearLayout, Context paramContext)
  {
    super(paramContext);
    this.parentLayout = paramYellowHalfBgTextLinearLayout;
    this.mPaint = new Paint(1);
    this.mPaint.setColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
    this.mBgRect = new Rect();
  }
  
  protected final void onDraw(Canvas paramCanvas)
  {
    if (this.text != null)
    {
      int i = (int)this.mPaint.measureText(this.text);
      Paint.FontMetrics localFontMetrics = this.mPaint.getFontMetrics();
      int j = (int)(float)Math.ceil(localFontMetrics.bottom - localFontMetrics.top);
      // A heightRatio of -1 means no ratio was set, so the band covers the lower half. For
      // example, a line height of 40 gives top 20 and bottom 40.
      if (this.heightRatio == -1.0F)
        this.mBgRect.set(0, j / 2, i, j);
      else
        this.mBgRect.set(0, (int)(j * this.heightRatio), i, j);
      // Drawn before super.onDraw so the text lands on top of the band. With text null, only
      // normal drawing happens.
      paramCanvas.drawRect(this.mBgRect, this.mPaint);
    }
    super.onDraw(paramCanvas);
  }
}
