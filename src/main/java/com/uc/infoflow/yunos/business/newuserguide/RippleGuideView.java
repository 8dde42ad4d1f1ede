/*
 * Draws a circular guide target that can carry a bold-italic label, with two yellow lines above
 * and below the label. dispatchDraw paints an outline, a filling disk or pulsing yellow rings,
 * chosen by the flags ringVisible, pulsing and highlighted. Separate listener classes write
 * ringProgress, ringPadding, scale and translation into this view's package-visible fields and
 * then call invalidate. MoveEndListener uses currentX, currentY, direction, mLastTime, moveStep
 * and durationPerStep to chain random drift moves. animateLines grows or shrinks the lines, so it
 * needs a view built with non-empty text.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;

import java.util.Random;

public final class RippleGuideView
  extends FrameLayout
{
  private Paint bitmapPaint;
  int currentX;
  int currentY;
  long durationPerStep;
  /**
   * Inset of the ring from the view's half-width; larger values draw a smaller ring.
   */
  int ringPadding;
  View topLine;
  View bottomLine;
  
  int textWidth;
  boolean moving;
  int baseRadius;
  private float density = -1.0F;
  String text;
  int moveStep;
  private int mWidth;
  private Random random = new Random();
  boolean ringVisible;
  Paint ringPaint;
  ValueAnimator ringAnimator;
  /**
   * Fraction from 0 to 1 that the progress listeners set; it scales the fill disk and the pulse
   * rings.
   */
  float ringProgress;
  int defaultColor;
  int strokeWidth;
  
  boolean highlighted;
  boolean pulsing;
  ValueAnimator pulseInAnimator;
  ValueAnimator pulseOutAnimator;
  Interpolator accelerateInterpolator = new AccelerateInterpolator();
  int mIndex;
  /**
   * Time of the last direction flip, which MoveEndListener compares against its 1400 ms interval.
   */
  long mLastTime;
  TextView label;
  /**
   * Either 1 or -1; this sign is applied to each random move target.
   */
  int direction = 1;
  AnimatorSet moveAnimatorSet;
  
  /**
   * True while PulseUpdateListener is scaling the whole view instead of changing the padding.
   */
  boolean scaling = false;
  Interpolator moveInterpolator = new AccelerateInterpolator();
  Interpolator linearInterpolator = new LinearInterpolator();
  /**
   * These listeners are built once and reused by every move that MoveEndListener creates.
   */
  ValueAnimator.AnimatorUpdateListener translationXListener = new TranslationXUpdateListener(this);
  ValueAnimator.AnimatorUpdateListener translationYListener = new TranslationYUpdateListener(this);
  Animator.AnimatorListener moveEndListener = new MoveEndListener(this);
  ValueAnimator translationXAnimator;
  ValueAnimator translationYAnimator;
  
  public RippleGuideView(Context context)
  {
    super(context);
    init();
  }
  
  /**
   * width is used as both the width and the height when the lines are placed, so the line layout
   * assumes a square view of that size.
   */
  public RippleGuideView(Context context, String text, int width)
  {
    super(context);
    this.text = text;
    this.mWidth = width;
    init();
  }
  
  private void init()
  {
    // moveStep is at least 5 px, which keeps randomInt's bound positive.
    this.moveStep = dp(6.0F);
    this.moveStep = Math.max(this.moveStep, 5);
    // Milliseconds per pixel of drift. At density 2, moveStep is 12 and 20/12*45 = 75 ms; at
    // density 3, moveStep is 18 and the result is 50 ms.
    this.durationPerStep = Math.round(20.0F / this.moveStep * 45.0F);
    this.bitmapPaint = new Paint();
    this.bitmapPaint.setAntiAlias(true);
    this.bitmapPaint.setFilterBitmap(true);
    
    // Half of 48 dp, for example 48 px at density 2; it is also the starting ringPadding.
    this.baseRadius = Math.round(0.5F * dp(48.0F));
    this.ringPadding = this.baseRadius;
    this.ringPaint = new Paint();
    this.ringPaint.setAntiAlias(true);
    this.ringPaint.setStyle(Paint.Style.STROKE);
    this.ringPaint.setColor(ThemeManager.getInstance().theme.getColor("default_black"));
    this.defaultColor = ThemeManager.getInstance().theme.getColor("default_black");
    this.strokeWidth = ResourceUtil.dpToPx(1.0f);
    // With null or empty text, no label or lines are created, and topLine and bottomLine stay
    // null.
    if (StringUtils.isNotEmpty(this.text))
    {
      this.label = new TextView(getContext());
      this.label.setText(this.text);
      this.label.setTypeface(this.label.getTypeface(), Typeface.BOLD_ITALIC);
      this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(AppContextHolder.getApplicationContext(), 14.0f));
      this.label.setTextColor(ThemeManager.getInstance().theme.getColor("absolute_white"));
      this.label.setClickable(false);
      Rect textBounds = new Rect();
      this.label.getPaint().getTextBounds(this.text, 0, this.text.length(), textBounds);
      // 3 dp is added to the text's bounds width; the label and both lines use this same width.
      this.textWidth = (ResourceUtil.dpToPx(3.0f) + textBounds.width());
      int textHeight = textBounds.height();
      FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(this.textWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
      labelParams.gravity = Gravity.CENTER;
      addView(this.label, labelParams);
      this.topLine = new View(getContext());
      this.topLine.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
      this.topLine.setVisibility(View.GONE);
      FrameLayout.LayoutParams topLineParams = new FrameLayout.LayoutParams(this.textWidth, ResourceUtil.dpToPx(2.0f));
      // Centres the line horizontally. For example, mWidth 200 and textWidth 100 give a left
      // margin of 50.
      topLineParams.leftMargin = ((this.mWidth - this.textWidth) / 2);
      topLineParams.topMargin = (-ResourceUtil.dpToPx(7.0f) + (this.mWidth - textHeight) / 2);
      addView(this.topLine, topLineParams);
      this.bottomLine = new View(getContext());
      this.bottomLine.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
      this.bottomLine.setVisibility(View.GONE);
      FrameLayout.LayoutParams bottomLineParams = new FrameLayout.LayoutParams(this.textWidth, ResourceUtil.dpToPx(2.0f));
      // This line mirrors the top one from the lower-right corner.
      bottomLineParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
      bottomLineParams.rightMargin = ((this.mWidth - this.textWidth) / 2);
      bottomLineParams.bottomMargin = (-ResourceUtil.dpToPx(7.0f) + (this.mWidth - textHeight) / 2);
      addView(this.bottomLine, bottomLineParams);
    }
  }
  
  private int dp(float value)
  {
    // The density is looked up once and cached. If the lookup throws, it stays at -1, the next
    // call tries again, and this call returns round(-value).
    if (this.density == -1.0F)
    {
      try
      {
        this.density = getContext().getResources().getDisplayMetrics().density;
      }
      catch (Exception e)
      {
        AssertHelper.fail();
      }
    }
    return Math.round(this.density * value);
  }
  
  final void animateLines(boolean grow)
  {
    // The lines are shown before the animation starts, so a growing run is visible from its first
    // frame.
    if (this.topLine.getVisibility() != View.VISIBLE)
      this.topLine.setVisibility(View.VISIBLE);
    if (this.bottomLine.getVisibility() != View.VISIBLE)
      this.bottomLine.setVisibility(View.VISIBLE);
    ValueAnimator animator;
    if (grow)
      animator = ValueAnimator.ofFloat(0.0F, 1.0F);
    else
      animator = ValueAnimator.ofFloat(1.0F, 0.0F);
    // Each call builds a new 150 ms animator, so calls made close together run at the same time
    // and the later one's width updates win.
    animator.setDuration(150L);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.addUpdateListener(new LineWidthUpdateListener(this));
    animator.addListener(new LineVisibilityListener(this, grow));
    animator.start();
  }
  
  protected final void dispatchDraw(Canvas canvas)
  {
    if (this.ringVisible)
    {
      // The centre is rounded to whole pixels. The radius is the half-width minus padding and 2
      // px; for example, width 200 and padding 48 give 50.
      float centerX = Math.round(getWidth() / 2.0F);
      float centerY = Math.round(getHeight() / 2.0F);
      float radius = (int)(getWidth() / 2.0F) - this.ringPadding - 2;
      // Both branches below set their own stroke width before they draw.
      this.ringPaint.setStrokeWidth(DensityUtil.dpToPx(AppContextHolder.getApplicationContext(), 1.0F));
      if (this.pulsing)
      {
        this.ringPaint.setStyle(Paint.Style.STROKE);
        // The outer stroke thins from 4 dp to 0 while its radius grows up to 1.22 times the base
        // radius.
        float pulseStroke = 4.0F * (1.0F - this.ringProgress);
        this.ringPaint.setStrokeWidth(DensityUtil.dpToPx(AppContextHolder.getApplicationContext(), pulseStroke));
        this.ringPaint.setColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
        canvas.drawCircle(centerX, centerY, (this.ringProgress * 0.22F + 1.0F) * radius, this.ringPaint);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(DensityUtil.dpToPx(AppContextHolder.getApplicationContext(), 4.0F));
        this.ringPaint.setColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
        // This alpha fades only the second ring; the next setColor replaces the paint's alpha with
        // the colour's own alpha.
        this.ringPaint.setAlpha((int)(255.0F * (1.0F - this.ringProgress)));
        canvas.drawCircle(centerX, centerY, (this.ringProgress * 0.18F + 1.0F) * radius, this.ringPaint);
        this.ringPaint.setStyle(Paint.Style.FILL);
        this.ringPaint.setColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
        canvas.drawCircle(centerX, centerY, radius, this.ringPaint);
        this.ringPaint.setColor(ThemeManager.getInstance().theme.getColor("default_dark"));
        // The dark disk grows with ringProgress and stays 2 dp inside the yellow disk; when radius
        // * ringProgress is below 2 dp, the radius is negative.
        canvas.drawCircle(centerX, centerY, radius * this.ringProgress - ResourceUtil.dpToPx(2.0f), this.ringPaint);
      }
      else
      {
        this.ringPaint.setStyle(Paint.Style.STROKE);
        // Stroke width 0 draws a hairline one pixel wide whatever the scale.
        this.ringPaint.setStrokeWidth(0.0F);
        this.ringPaint.setColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
        canvas.drawCircle(centerX, centerY, radius, this.ringPaint);
        this.ringPaint.setStyle(Paint.Style.FILL);
        this.ringPaint.setColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
        // The yellow fill grows from the centre as ringProgress goes from 0 to 1.
        canvas.drawCircle(centerX, centerY, radius * this.ringProgress, this.ringPaint);
      }
    }
    else
    {
      float centerX = Math.round(getWidth() / 2.0F);
      float centerY = Math.round(getHeight() / 2.0F);
      float radius = (int)(getWidth() / 2.0F) - this.ringPadding - 2;
      this.ringPaint.setStyle(Paint.Style.STROKE);
      if (this.highlighted)
      {
        this.ringPaint.setStrokeWidth(DensityUtil.dpToPx(AppContextHolder.getApplicationContext(), 2.0F));
        this.ringPaint.setColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
        canvas.drawCircle(centerX, centerY, radius, this.ringPaint);
      }
      else
      {
        this.ringPaint.setStrokeWidth(this.strokeWidth);
        this.ringPaint.setColor(this.defaultColor);
        canvas.drawCircle(centerX, centerY, radius, this.ringPaint);
      }
    }
    // Children are drawn after the ring, so the label and lines sit on top of it.
    super.dispatchDraw(canvas);
  }
  
  final int randomInt(int bound)
  {
    // Returns a value from 0 to bound - 1; bound must be positive or nextInt throws.
    return this.random.nextInt(bound);
  }
}
