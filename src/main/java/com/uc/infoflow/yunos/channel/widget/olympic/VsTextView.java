/*
 * Draws text pairs on one baseline, each pair a left string followed by a right string, with a
 * separate paint for each side. RankCardView fills leftTexts and rightTexts in parallel and sets
 * the paints' sizes and styles. onMeasure sums text widths and spacing into textWidth and
 * textHeight. onDraw reuses textWidth to center the pairs, or to scale them down when the view is
 * narrower than needed.
 */
package com.uc.infoflow.yunos.channel.widget.olympic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.ColorShapeDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>VsTextView</code> has a group of '{@link #leftPaint}' and '{@link #rightPaint}'. <br/>
 * Paints pairs of texts side by side like this: xx VSxx <br/>
 */
final class VsTextView extends View {
  final RankCardView parent;
  /**
   * Sets the gap between the left and right text of one pair.
   */
  private int itemPadding = ResourceUtil.dpToPx(2.0f);
  /**
   * Sets the gap between consecutive pairs.
   */
  private int pairSpacing = ResourceUtil.dpToPx(8.0f);
  private final int defaultTextSize = ResourceUtil.dpToPx(12.0f);
  private final int defaultColor = Color.WHITE;
  private final int MAX_SIZE = 3;

  /**
   * Index i of each list holds one pair. rightTexts must be at least as long as leftTexts, because
   * both are read with the same index.
   */
  List leftTexts = new ArrayList();
  List rightTexts = new ArrayList();

  ColorShapeDrawable leftPaint = new ColorShapeDrawable((byte) 0);
  ColorShapeDrawable rightPaint = new ColorShapeDrawable((byte) 0);// paint right hand VS

  int leftBold = -1;// -1 no determination
  int rightBold = -1;
  private int textWidth;
  private int textHeight;

  public VsTextView(RankCardView parent, Context context) {
    super(context);
    this.parent = parent;
    leftPaint.setTextAlign(Paint.Align.CENTER);
    leftPaint.setColor(defaultColor);
    leftPaint.setTextSize(defaultTextSize);
    rightPaint.setTextAlign(Paint.Align.CENTER);
    rightPaint.setColor(defaultColor);
    rightPaint.setTextSize(defaultTextSize);
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super
        .onMeasure(widthMeasureSpec, heightMeasureSpec);

    int width = 0;
    int height = 0;

    if (leftTexts != null && leftTexts.size() != 0) {
      int n = leftTexts.size();
      // Width is pairSpacing*(n-1) + itemPadding*n + every text width; e.g. two pairs with 8dp and
      // 2dp spacing add 12dp to the measured texts.
      width = pairSpacing * (n - 1) + itemPadding * n;
      for (int i = 0; i < n; i++) {
        if (leftTexts.get(i) != null)
          width += leftPaint.measureText((String) leftTexts.get(i));
        if (rightTexts.get(i) != null)
          width += rightPaint.measureText((String) rightTexts.get(i));
      }
    }
    textWidth = width;

    if (leftTexts != null && leftTexts.size() != 0) {
      Rect bounds = new Rect();
      // Height comes from the bounds of a capital X, so it covers cap height but not descenders;
      // the taller of the two paints wins.
      leftPaint.getTextBounds("X", 0, 1, bounds);
      int leftHeight = bounds.height();
      rightPaint.getTextBounds("X", 0, 1, bounds);
      height = Math.max(leftHeight, bounds.height());
    }
    textHeight = height;

    // resolveSize lets an EXACTLY or AT_MOST parent spec override or cap the wanted size.
    setMeasuredDimension(resolveSize(textWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
        resolveSize(textHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.save();

    if (leftTexts != null && leftTexts.size() != 0) {
      // The scale is the actual width over the wanted width, e.g. 200px shown / 250px wanted =
      // 0.8.
      float scale = 1f * getWidth() / (textWidth + getPaddingLeft() + getPaddingRight());
      int fullWidth = getWidth();
      int bottomPadding = getHeight() - getPaddingBottom();
      // When the pairs fit, they are centered and drawn on a baseline at the bottom padding edge.
      int x = (fullWidth - textWidth) / 2;
      int y = bottomPadding;
      // When the view is too narrow, the whole canvas shrinks uniformly from its origin. The start
      // x becomes paddingLeft*scale and the baseline becomes getHeight(), both in scaled
      // coordinates.
      if (scale < 1) {
        canvas.scale(scale, scale);
        x = (int) (getPaddingLeft() * scale);
        y = getHeight();
      }
      for (int i = 0; i < leftTexts.size(); i++) {
        if (leftTexts.get(i) != null) {
          int width = (int) leftPaint.measureText((String) leftTexts.get(i));
          // The paints are center-aligned, so each string is drawn at the middle of its slot, x
          // plus half its width.
          canvas.drawText((String) leftTexts.get(i), width / 2 + x, y, leftPaint);
          x = x + width + itemPadding;
        }
        if (rightTexts.get(i) != null) {
          int width = (int) rightPaint.measureText((String) rightTexts.get(i));
          // The right-hand text is drawn 2px above the shared baseline.
          canvas.drawText((String) rightTexts.get(i), width / 2 + x, y - 2, rightPaint);
          x = x + width + pairSpacing;
        }
      }
    }
    canvas.restore();
  }

  /**
   * Adds the requested style bits to the paint's current typeface. Bits are OR-ed in and fake bold
   * or skew is only ever switched on, so a call with 0 never removes an earlier bold.
   */
  static void applyStyle(Paint paint, int style) {
    Typeface oldTypeface = paint.getTypeface();
    int oldStyle = oldTypeface == null ? Typeface.NORMAL : oldTypeface.getStyle();
    int want = oldStyle | style;

    Typeface newTypeface;
    if (oldTypeface == null) {
      newTypeface = Typeface.defaultFromStyle(want);
    } else {
      newTypeface = Typeface.create(oldTypeface, want);
    }

    // styles the typeface cannot provide are faked on the paint
    int fake = want & ~newTypeface.getStyle();

    // Example: style 1 (BOLD) on a family with no bold face yields a typeface without BOLD, so
    // fake holds BOLD and the paint thickens the strokes itself.
    if ((fake & Typeface.BOLD) != 0) {
      paint.setFakeBoldText(true);
    }

    if ((fake & Typeface.ITALIC) != 0) {
      paint.setTextSkewX(-0.25f);
    }

    paint.setTypeface(newTypeface);
  }

}
