/*
 * Draws a daytime sky layer made of two theme bitmaps, drawn three times in all, each rotated
 * about a point centred horizontally and mCenterOffsetY above the view's top. The constructor
 * loads the bitmaps and adds three endless linear animators to the inherited mAnimators list. Each
 * animator feeds a RotationListener that writes one slot of angles and invalidates the view, and
 * onDraw reads those slots. After recycle frees the bitmaps, onDraw skips them.
 */
package com.uc.infoflow.yunos.business.weather.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.weather.view.WeatherLayer;

public class DaySkyView extends WeatherLayer{
	private Bitmap[] bitmaps;
	private Rect srcRect;
	private Rect dstRect;
	private Paint mPaint;
	/**
	 * Rotation in degrees for each draw pass, indexed like the animators. Slot 0 rotates the first
	 * bitmap, and slots 1 and 2 rotate the second bitmap at two sizes. RotationListener writes
	 * these slots.
	 */
	int[] angles = new int[3];
	
	public DaySkyView(Context context) {
		super(context);
		srcRect = new Rect();
		dstRect = new Rect();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmaps = new Bitmap[2];
        bitmaps[0] = ThemeManager.getInstance().theme.getBitmap("Fine1.png");
        bitmaps[1] = ThemeManager.getInstance().theme.getBitmap("Fine2.png");
        // A full turn takes 17, 13 and 10 seconds. The middle layer turns counter-clockwise, and
        // the last starts a quarter turn ahead.
        mAnimators.add(createRotationAnimator(0, true, 0, 17));
        mAnimators.add(createRotationAnimator(1, false, 0, 13));
        mAnimators.add(createRotationAnimator(2, true, 90, 10));
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmaps[0] != null && !bitmaps[0].isRecycled()) {
			drawRotatedBitmap(canvas, bitmaps[0], 1.0f, angles[0]);
		}
		if (bitmaps[1] != null && !bitmaps[1].isRecycled()) {
			drawRotatedBitmap(canvas, bitmaps[1], 0.9f, angles[1]);
			drawRotatedBitmap(canvas, bitmaps[1], 0.8f, angles[2]);
		}
	}
	
	private void drawRotatedBitmap(Canvas canvas, Bitmap bitmap, float scale,
			int angle) {
		srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Width follows the view and height keeps the bitmap's aspect ratio. For example, a
		// 1080-wide view at scale 0.9 gives w = 972 and left = 54, and a 400x200 bitmap then gives
		// h = 486.
		int w = (int) (getWidth() * scale);
		int h = (int) ((float) (w * bitmap.getHeight()) / bitmap.getWidth());
		dstRect.set(0, 0, w, h);
		// The top edge is placed w/2 above the pivot, so a bitmap as tall as it is wide has its
		// centre on the pivot at (width/2, -mCenterOffsetY).
		dstRect.offset(0, -(mCenterOffsetY + w / 2));
		int left = (getWidth() - w) / 2;
		dstRect.offset(left, 0);
		// save and restore keep this rotation from carrying into the next bitmap drawn on the same
		// canvas.
		canvas.save();
		canvas.rotate(angle, getWidth() / 2, -mCenterOffsetY);
		ResourceUtil.drawBitmap(getContext(), canvas, bitmap, srcRect, dstRect, mPaint);
		canvas.restore();
	}
	
	@Override
	public final void recycle() {
		for (Bitmap bitmap : bitmaps) {
			if (bitmap != null) bitmap.recycle();
		}
	}
	
	private ValueAnimator createRotationAnimator(int index, boolean clockwise,
			int baseAngle, long seconds) {
		ValueAnimator rotateAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
		rotateAnimator.addUpdateListener(new RotationListener(this, clockwise, baseAngle, index));
		rotateAnimator.setDuration(seconds * 1000);
		rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		return rotateAnimator;
	}
}
