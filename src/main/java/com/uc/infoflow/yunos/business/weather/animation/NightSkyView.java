/*
 * Draws a night sky layer of four theme bitmaps, each scaled to the screen width and centred on a
 * point mCenterOffsetY above the view's top. initialize loads the bitmaps and adds one endless
 * back-and-forth animator. Its StarSpinListener advances starAngles using lastFraction and
 * invalidates the view, and onDraw applies those angles. Only the first three angles ever change,
 * so the last bitmap is drawn unrotated.
 */
package com.uc.infoflow.yunos.business.weather.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.weather.view.WeatherLayer;

import java.util.List;

public final class NightSkyView extends WeatherLayer{
    Bitmap[] bitmaps;
    /**
     * Rotation in degrees for each bitmap, using the same indexes as bitmaps. StarSpinListener
     * updates indexes 0 to 2 only.
     */
    float[] starAngles;
    /**
     * Fraction seen at the previous update, so the listener turns the stars only by the change
     * since then.
     */
    float lastFraction;
    private Paint mPaint;

    public NightSkyView(Context context) {
        super(context);
    }

    @Override
    protected final void initialize() {
        super.initialize();
        bitmaps = new Bitmap[4];
        bitmaps[0] = ThemeManager.getInstance().theme.getBitmap("fine_star1.png");
        bitmaps[1] = ThemeManager.getInstance().theme.getBitmap("fine_star2.png");
        bitmaps[2] = ThemeManager.getInstance().theme.getBitmap("fine_star3.png");
        bitmaps[3] = ThemeManager.getInstance().theme.getBitmap("fine_night.png");
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        starAngles = new float[bitmaps.length];
        List animators = this.mAnimators ;
        ValueAnimator spinAnimator = ValueAnimator.ofFloat(0, 1);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // One divisor per bitmap. Each 10-second pass moves the fraction by 1 in total, so star i
        // turns 360/divisor degrees per pass. For example, 5.0 gives 72 degrees, which is a full
        // turn in five passes.
        spinAnimator.addUpdateListener(new StarSpinListener(this,  new float[]{
                5.0f, 7.0f, 9.0f, 0.0f}));
        spinAnimator.setDuration(10000);
        animators.add(spinAnimator);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bitmaps are drawn from last to first, so the night image goes underneath and the first
        // star image ends up on top.
        for (int idx = bitmaps.length - 1; idx >= 0; idx--) {
            if (bitmaps[idx] == null || bitmaps[idx].isRecycled()) {
                continue;
            }
            canvas.save();
            // Positions use the screen width from DeviceUtil, not the view width. For example, a
            // 1080 screen and a 540-wide bitmap give x = 270 and scale 2.0, so the bitmap spans
            // the screen.
            canvas.translate((DeviceUtil.getScreenWidth() - bitmaps[idx].getWidth()) / 2,
                    -mCenterOffsetY - bitmaps[idx].getHeight() / 2);
            // Rotation and scale both pivot on the bitmap's centre, so it spins and grows in
            // place.
            canvas.rotate(starAngles[idx], bitmaps[idx].getWidth() / 2,
                    bitmaps[idx].getHeight() / 2);
            float scale = (float) DeviceUtil.getScreenWidth() / (float) bitmaps[idx].getWidth();
            canvas.scale(scale, scale, bitmaps[idx].getWidth() / 2,  bitmaps[idx].getHeight() / 2);
            ResourceUtil.drawBitmap(getContext(), canvas, bitmaps[idx], 0.0f, 0.0f, mPaint);
            canvas.restore();
        }
    }

    @Override
    public final void recycle() {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) bitmap.recycle();
        }
    }
}
