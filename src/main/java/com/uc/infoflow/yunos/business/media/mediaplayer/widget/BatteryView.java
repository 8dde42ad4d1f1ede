/*
 * Draws a battery icon: a rounded outline body, a filled head on its right, an inner bar whose
 * length shows charge, and a charging image over the bar. Sizes come from theme dimensions read
 * once in the constructor. Colours come from loadColors, which must run before the paints get
 * theme colours. setLevel maps a BatteryLevel constant through BatteryLevelSwitchMap to a fill
 * ratio and colour state, and onDraw recomputes the layout from the measured size on every draw.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;

public final class BatteryView
  extends View
{
  private int bodyHeight;
  private int bodyLeft;
  private int bodyTop;
  private int bodyWidth;
  private Bitmap chargingBitmap;
  /**
   * 0 means the normal grey fill, 1 the low red fill, 2 the charging green fill. loadColors
   * reapplies the fill colour from this value when it reloads colours.
   */
  private int colorState = 0;
  private int cornerRadius;
  /**
   * Fraction, 0 to 1, of the inner width that the fill bar covers.
   */
  private float fillRatio = 0.0F;
  Paint fillPaint = new Paint();
  private int fullColor;
  private int headHeight;
  Paint headPaint = new Paint();
  private int headWidth;
  private int innerPadding;
  /**
   * Kept so that onDraw knows whether to overlay the charging bitmap.
   */
  private int level = BatteryLevel.FULL;
  private int lowColor;
  /**
   * A fill ratio at or below this value is drawn in the low colour. setLevel(LOW) passes exactly
   * this value, so LOW is always shown as low.
   */
  private float lowThreshold = 0.3F;
  private int mStrokeWidth;
  private int normalColor;
  private RectF rect = new RectF();
  Paint strokePaint = new Paint();
  
  
  public BatteryView(Context context)
  {
    super(context);
    ThemePackage theme = ThemeManager.getInstance().currentTheme;
    headHeight = ((int)ThemePackage.getDimen(R.dimen.video_battery_head_height));
    headWidth = ((int)ThemePackage.getDimen(R.dimen.video_battery_head_width));
    bodyHeight = ((int)ThemePackage.getDimen(R.dimen.video_battery_body_height));
    bodyWidth = ((int)ThemePackage.getDimen(R.dimen.video_battery_body_width));
    mStrokeWidth = ((int)ThemePackage.getDimen(R.dimen.video_battery_stroke_width));
    cornerRadius = ((int)ThemePackage.getDimen(R.dimen.video_battery_stroke_corner));
    innerPadding = ((int)ThemePackage.getDimen(R.dimen.video_battery_inner_padding));
    strokePaint.setAntiAlias(true);
    strokePaint.setStrokeWidth(mStrokeWidth);
    strokePaint.setStyle(Paint.Style.STROKE);
    headPaint.setAntiAlias(true);
    fillPaint.setAntiAlias(true);
    chargingBitmap = theme.getBitmap("player_battery_charging_content.png");
  }
  
  
  public final void loadColors()
  {
    ThemePackage theme = ThemeManager.getInstance().currentTheme;
    // i is the grey used for the normal fill, and for the outline and head in every state.
    int i = theme.getColor("default_grey");
    lowColor = theme.getColor("default_red");
    fullColor = theme.getColor("default_green");
    normalColor = i;
    // The outline and head stay grey in all three branches; only the fill colour depends on
    // colorState.
    if (colorState == 0)
    {
      fillPaint.setColor(i);
      strokePaint.setColor(i);
      headPaint.setColor(i);
      return;
    }
    if (colorState == 1)
    {
      fillPaint.setColor(lowColor);
      strokePaint.setColor(i);
      headPaint.setColor(i);
      return;
    }
    fillPaint.setColor(fullColor);
    strokePaint.setColor(i);
    headPaint.setColor(i);
  }
  
  /**
   * Stores the ratio and picks the fill colour by threshold. For example, 0.6 > 0.3 gives grey
   * (state 0), and 0.3 gives red (state 1). It never sets state 2.
   */
  private void updateFill(float percentage)
  {
    fillRatio = percentage;
    if (fillRatio <= lowThreshold)
    {
      colorState = 1;
      fillPaint.setColor(lowColor);
    }
    else
    {
      colorState = 0;
      fillPaint.setColor(normalColor);
    }
    invalidate();
  }
  
  
  public final void setLevel(int type)
  {
    level = type;
    // type - 1 turns the 1-based constant into an index. Case numbers come from the table, not
    // from the constants. For example, FULL (3) reads slot 2, which holds case 1, and gives a full
    // bar.
    switch (BatteryLevelSwitchMap.$SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$widget$BatteryLevel[type - 1])
    {
    case 1: 
      updateFill(1.0F);
      break;
    case 2: 
      updateFill(lowThreshold);
      break;
    case 3: 
      updateFill(0.6F);
      break;
    case 4: 
      // Charging skips updateFill, so the threshold check cannot replace the green fill with grey
      // or red.
      fillRatio = 0.4F;
      colorState = 2;
      fillPaint.setColor(fullColor);
      invalidate();
      break;
    default: 
      break;
    }
  }
  
  
  @Override
  protected final void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // Centres body plus head horizontally and the body vertically. For example, a 40px-high view
    // with a 20px body gives bodyTop 10. Negative offsets, from a view smaller than the battery,
    // are clamped to 0.
    bodyTop = ((getMeasuredHeight() - bodyHeight) / 2);
    bodyLeft = ((getMeasuredWidth() - bodyWidth - headWidth) / 2);
    if (bodyTop < 0) {
      bodyTop = 0;
    }
    if (bodyLeft < 0) {
      bodyLeft = 0;
    }
    rect.left = bodyLeft;
    rect.right = (bodyWidth + rect.left);
    rect.top = bodyTop;
    rect.bottom = (bodyHeight + rect.top);
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
    // The head sits flush against the body's right edge and is centred vertically on the body.
    rect.left = (bodyLeft + bodyWidth);
    rect.right = (headWidth + rect.left);
    rect.top = ((bodyHeight - headHeight) / 2 + bodyTop);
    rect.bottom = (headHeight + rect.top);
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, headPaint);
    // The fill is inset by stroke plus padding on every side so it stays inside the outline. For
    // example, body width 40, stroke 2 and padding 2 give an inner width of 32, and ratio 0.6
    // gives a 19.2px bar.
    int paddingSize = mStrokeWidth + innerPadding;
    rect.left = (bodyLeft + paddingSize);
    rect.right = (rect.left + fillRatio * (bodyWidth - paddingSize * 2));
    rect.top = (bodyTop + paddingSize);
    rect.bottom = (bodyTop + bodyHeight - paddingSize);
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
    if (level == BatteryLevel.CHARGING)
    {
      // The charging image spans the full inner width, not only the 0.4 fill.
      rect.right = (rect.left + (float)(bodyWidth - paddingSize * 2));
      Paint paint = ResourceUtil.getBitmapPaint(getContext(), null);
      canvas.drawBitmap(chargingBitmap, null, rect, paint);
      // Clears the colour filter only when the returned paint is not ResourceUtil.DEFAULT_PAINT.
      if (paint != ResourceUtil.DEFAULT_PAINT) {
        paint.setColorFilter(null);
      }
    }
  }
  
  
  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Takes the size the parent offers whatever the spec mode, and onDraw centres the battery
    // inside that area.
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
  }
}
