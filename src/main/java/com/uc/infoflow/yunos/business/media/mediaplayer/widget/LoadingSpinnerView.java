/*
 * Self-animating spinner. Each onDraw scales the themed loading bitmap to the view's size, rotates
 * it 10 degrees further about the centre, and draws centred text on top. It then posts another
 * invalidate, so drawing repeats for as long as the view is visible. The text is either the single
 * mText string or, when mScale is positive, mainText followed by subText, each drawn with its own
 * paint. mainText and subText must be non-null before mScale becomes positive.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;

public final class LoadingSpinnerView extends View {
	private Paint bitmapPaint;
	private String mText = "";
	public Paint mPaint;
	public Paint subPaint;
	/**
	 * Holds the current rotation angle in degrees. Each frame adds 10 and wraps it at 360.
	 */
	private float mSpeed = 10.0F;
	/**
	 * A value of 0 or less selects single-text mode; any positive value switches to the two-part
	 * text.
	 */
	public float mScale = -1.0F;
	private Bitmap loadingBitmap;
	private Matrix mMatrix;
	private Rect textBounds;

	public String mainText;
	public String subText;

	public LoadingSpinnerView(Context paramContext) {
		super(paramContext);
		mPaint = new Paint();
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(15);
		mPaint.setAntiAlias(true);
		textBounds = new Rect();
		subPaint = new Paint();
		subPaint.setColor(Color.BLACK);
		subPaint.setTextSize(15.0F);
		subPaint.setAntiAlias(true);

		mMatrix = new Matrix();
		bitmapPaint = new Paint();

		ThemePackage theme = ThemeManager.getInstance().currentTheme;
		loadingBitmap = theme.getBitmap("video_loading.png");
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Returning early also skips the postInvalidate at the end, which stops the redraw loop
		// while the view is hidden.
		if (getVisibility() != View.VISIBLE) {
			return;
		}

		int width = loadingBitmap.getWidth();
		int height = loadingBitmap.getHeight();

		int viewWidth = getWidth();
		int viewHeight = getHeight();

		// Stretches the bitmap to fill the view, unevenly if the aspect ratios differ. For
		// example, a 50px bitmap in a 100x80 view gives 2.0 by 1.6.
		float ratioX = (float) viewWidth / (float) width;
		float ratioY = (float) viewHeight / (float) height;

		// Reset on every frame so scale and rotation are rebuilt rather than piled onto the
		// previous frame.
		mMatrix.reset();
		mMatrix.postScale(ratioX, ratioY, 0, 0);

		// rotate a little further on every frame
		mSpeed = (mSpeed + 10.0F) % 360;
		// The field starts at 10, so the first frame uses 20 degrees. The pivot is the view centre
		// because the rotation is applied after scaling to view size.
		mMatrix.postRotate(mSpeed, viewWidth / 2, viewHeight / 2);

		Context context = getContext();
		Bitmap bitmap = loadingBitmap;
		Matrix matrix = mMatrix;

		Paint paint = ResourceUtil.getBitmapPaint(context, bitmapPaint);
		canvas.drawBitmap(bitmap, matrix, paint);
		if (paint != ResourceUtil.DEFAULT_PAINT)
			paint.setColorFilter(null);

		if (mScale <= 0.0F) {
			// Text bounds are measured from the baseline origin, so subtracting their centre from
			// the view centre puts the text's visual centre on the view's centre.
			mPaint.getTextBounds(mText, 0, mText.length(), textBounds);
			int left = (getWidth() >> 1) - textBounds.centerX();
			int top = (getHeight() >> 1) - textBounds.centerY();
			canvas.drawText(mText, left, top, mPaint);
		} else {
			mPaint.getTextBounds(mainText, 0, mainText.length(), textBounds);
			int centerX1 = textBounds.centerX();
			int centerY1 = textBounds.centerY();
			int width1 = textBounds.width();

			subPaint.getTextBounds(subText, 0, subText.length(), textBounds);
			int centerX2 = textBounds.centerX();
			int centerY2 = textBounds.centerY();
			// Moves left by the centre offsets of both texts so the pair spans the centre. top
			// uses the smaller of the two vertical centres.
			int left = getWidth() / 2 - (centerX1 + centerX2);
			int top = getHeight() / 2 - Math.min(centerY1, centerY2);

			canvas.drawText(mainText, left, top, mPaint);
			// subText starts after mainText's width plus a gap of one eighth of the main text
			// size.
			canvas.drawText(subText, left + width1
					+ mPaint.getTextSize() / 8.0F, top, subPaint);
		}

		// Asks for the next frame, which keeps the spinner turning by 10 degrees per frame.
		postInvalidate();
	}
}
