/*
 * Draws three copies of one mist bitmap, each rotated by its own angle about a point at the
 * horizontal screen centre and at y minus verticalOffset. A single 15 s animator that plays
 * forward and then backward feeds MistRotateListener. That listener adds the same turn to every
 * entry of arcAngles and invalidates, so the three copies keep a fixed 60-degree spacing while
 * spinning.
 */
package com.uc.infoflow.yunos.business.weather.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.weather.view.WeatherLayer;

import java.util.List;

public final class MistLayer extends WeatherLayer {
    /**
     * arcCount is the loop bound over arcAngles in both onDraw and the listener, so it must not
     * exceed the array length.
     */
    int arcCount = 3;
    float[] arcAngles = new float[]{0.0F, 60.0F, 120.0F};
    float lastFraction;
    private Rect srcRect;
    private Rect dstRect;
    private Paint mPaint;
    private Bitmap mBitmap;

    public MistLayer(Context context) {
        super(context);
        this.mPaint = new Paint(1);
        this.mBitmap = ThemeManager.getInstance().theme.getBitmap("mist.png");
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        List list = this.animators;
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        ofFloat.setDuration(15000);
        ofFloat.setRepeatCount(-1);
        ofFloat.setRepeatMode(ValueAnimator.REVERSE);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.addUpdateListener(new MistRotateListener(this));
        list.add(ofFloat);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.mBitmap != null && !this.mBitmap.isRecycled()) {
            for (int i = 0; i < this.arcCount; i++) {
                Bitmap bitmap = this.mBitmap;
                float f = arcAngles[i];
                this.srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // The scale factor is 1.0, so width equals the screen width and the horizontal
                // centring offset below is 0.
                int width = (int) (DeviceUtil.getScreenWidth() * 1.0F);
                this.dstRect.set(0, 0, width, (int) (((float) bitmap.getHeight() / ((float) bitmap.getWidth())) * ((float) width)));
                // This raises the bitmap by verticalOffset plus half its width; for a square
                // bitmap that centres it on the rotation pivot.
                this.dstRect.offset(0, -(this.verticalOffset + (width / 2)));
                this.dstRect.offset((DeviceUtil.getScreenWidth() - width) / 2, 0);
                canvas.save();
                canvas.rotate(f, (float) (DeviceUtil.getScreenWidth() / 2), (float) (-this.verticalOffset));
                ResourceUtil.drawBitmap(getContext(), canvas, bitmap, this.srcRect, this.dstRect, this.mPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public final void recycle() {
        if (this.mBitmap != null) {
            this.mBitmap.recycle();
        }
    }
}
