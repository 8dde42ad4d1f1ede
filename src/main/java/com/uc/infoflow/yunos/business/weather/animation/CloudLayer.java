/*
 * Draws up to three cloud bitmaps across the screen width and keeps each one drifting on its own
 * small circle. The constructor picks the bitmap set, allocates the shared positions and fractions
 * arrays and registers three repeating animators. Each animator's CloudDriftListener writes one
 * slot of positions and invalidates, and onDraw reads every slot to place its bitmap. recycle
 * frees the bitmaps.
 */
package com.uc.infoflow.yunos.business.weather.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.weather.view.WeatherLayer;

public final class CloudLayer extends WeatherLayer {
    private float[] fractions;
    private Paint mPaint;
    private PointF[] positions;
    private Rect srcRect;
    private Bitmap[] clouds;
    private Rect dstRect;

    public CloudLayer(Context context, int type) {
        super(context);
        this.mPaint = new Paint(1);

        // Type 1 loads the cloud set and type 2 the overcast set; any other value leaves clouds
        // null, and the length read below then throws NullPointerException.
        if (type == 1) {
            this.clouds = new Bitmap[]{ThemeManager.getInstance().theme.getBitmap("cloud3.png"), ThemeManager.getInstance().theme.getBitmap("cloud2.png"), ThemeManager.getInstance().theme.getBitmap("cloud1.png")};
        } else if (type == 2) {
            this.clouds = new Bitmap[]{ThemeManager.getInstance().theme.getBitmap("overcast3.png"), ThemeManager.getInstance().theme.getBitmap("overcast2.png"), ThemeManager.getInstance().theme.getBitmap("overcast1.png")};
        }
        this.fractions = new float[this.clouds.length];
        this.positions = new PointF[this.clouds.length];
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        // Index 2 drifts on a 2.5-unit radius every 5 s, index 1 on 5 every 6 s and index 0 on 7
        // every 5 s; each call also fills its slot of positions, which onDraw dereferences.
        this.animators.add(createDriftAnimator(this.positions, this.fractions, 2, 0.0F, 2.5F, 2.5F, 5000));
        this.animators.add(createDriftAnimator(this.positions, this.fractions, 1, -12.0F, -10.0F, 5.0F, 6000));
        this.animators.add(createDriftAnimator(this.positions, this.fractions, 0, 10.0F, -15.0F, 7.0F, 5000));
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i = 0;
        while (i < this.clouds.length) {
            if (this.clouds[i] != null && !this.clouds[i].isRecycled()) {
                this.srcRect.set(0, 0, this.clouds[i].getWidth(), this.clouds[i].getHeight());
                // The destination keeps the bitmap's aspect ratio at full screen width: a 720x360
                // bitmap on a 1080-pixel screen becomes 1080x540.
                this.dstRect.set(0, 0, DeviceUtil.getScreenWidth(), (DeviceUtil.getScreenWidth() * this.clouds[i].getHeight()) / this.clouds[i].getWidth());
                // The drift point moves the cloud, and the cloud is lifted by the inherited
                // verticalOffset plus half the screen width.
                this.dstRect.offset((int) this.positions[i].x, (int) ((this.positions[i].y - this.verticalOffset) - (DeviceUtil.getScreenWidth() / 2)));
                canvas.save();
                ResourceUtil.drawBitmap(getContext(), canvas, this.clouds[i], this.srcRect, this.dstRect, this.mPaint);
                canvas.restore();
            }
            i++;
        }
    }

    @Override
    public final void recycle() {
        for (Bitmap bitmap : this.clouds) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    private ValueAnimator createDriftAnimator(PointF[] positions, float[] fractions, int index, float offsetX, float offsetY, float amplitude, int duration) {
        // Each slot gets its PointF here, so onDraw reads a valid point even before the first
        // animation frame.
        positions[index] = new PointF();
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        animator.setDuration((long) duration);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new CloudDriftListener(this, amplitude, offsetX, offsetY, positions, index, fractions));
        return animator;
    }
}
