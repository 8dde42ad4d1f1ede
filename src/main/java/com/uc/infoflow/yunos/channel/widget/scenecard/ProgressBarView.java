/*
 * Draws a horizontal bar whose filled width grows from a fixed 40dp minimum to the full view width
 * as progress goes from 0 to 1, in white over a translucent grey taken from the current theme.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;

public final class ProgressBarView extends View {
   private final int barWidth = ResourceUtil.dipToPx(40.0F);
   /**
    * Flag 1 is Paint.ANTI_ALIAS_FLAG.
    */
   private Paint mPaint = new Paint(1);
   /**
    * Expected in the range 0 to 1. onDraw reads it directly and the class never invalidates
    * itself, so a new value shows only on the next draw.
    */
   float progress;

   public ProgressBarView(Context context) {
      super(context);
      this.applyTheme();
   }

   @Override
   protected final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Example: a measured width of 200px, a barWidth of 40px and progress 0.5 give 40 + 80 =
      // 120px filled.
      float extra = (float)(this.getMeasuredWidth() - this.barWidth) * this.progress;
      canvas.drawRect(0.0F, 0.0F, (float)this.barWidth + extra, (float)this.getMeasuredHeight(), this.mPaint);
   }

   public final void applyTheme() {
      this.mPaint.setColor(ThemeManager.getInstance().themeResources.getColor("absolute_white"));
      int greyColor = ThemeManager.getInstance().themeResources.getColor("default_grey");
      // The background keeps the grey's RGB but uses alpha 100 of 255, so it shows through around
      // the white fill.
      this.setBackgroundColor(Color.argb(100, Color.red(greyColor), Color.green(greyColor), Color.blue(greyColor)));
   }
}
