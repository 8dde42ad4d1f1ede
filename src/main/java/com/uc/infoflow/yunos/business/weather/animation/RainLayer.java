/*
 * Draws a rainy scene: three drifting overcast bitmaps, with rain sheets between the back two and
 * the front one. initLayer loads the bitmaps and sets up the offsets and the shared positions and
 * fractions arrays. The constructor adds three drift animators, whose RainDriftListener objects
 * fill positions and invalidate, and one 1 s reversing animator whose RainFractionListener moves
 * nearOffsets and farOffsets. onDraw reads both sets of state each frame, and recycle frees every
 * bitmap.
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

import java.util.List;

public final class RainLayer extends WeatherLayer {
    /**
     * Divisor per rain bitmap index in RainFractionListener; a larger value makes that sheet fall
     * more slowly.
     */
    final float[] speeds;
    float lastFraction;
    private float[] fractions;
    private Paint overcastPaint;
    private PointF[] positions;
    private Rect srcRect;
    private Bitmap[] rainBitmaps;
    private Bitmap[] overcastBitmaps;
    private Rect dstRect;
    private Paint rainPaint;
    /**
     * Per-sheet progress as read by drawRainDrop: 0 puts a sheet just above the view and 1 just
     * below it, so the negative starting values in initLayer delay when each sheet appears.
     */
    float[] nearOffsets;
    float[] farOffsets;

    public RainLayer(Context context) {
        super(context);
        this.speeds = new float[]{5.0F, 7.0F, 9.0F};
        this.overcastPaint = new Paint(1);
        this.rainPaint = new Paint(1);
        // createDriftAnimator stores a new PointF into positions[index], so positions must already
        // be allocated when these calls run.
        this.animators.add(createDriftAnimator(this.positions, this.fractions, 2, 0.0F, 2.5F, 2.5F, 5000));
        this.animators.add(createDriftAnimator(this.positions, this.fractions, 1, -12.0F, -10.0F, 5.0F, 6000));
        this.animators.add(createDriftAnimator(this.positions, this.fractions, 0, 10.0F, -15.0F, 7.0F, 5000));
        List list = this.animators;
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        ofFloat.setDuration(1000);
        ofFloat.setRepeatMode(ValueAnimator.REVERSE);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.setRepeatCount(-1);
        ofFloat.addUpdateListener(new RainFractionListener(this));
        list.add(ofFloat);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        drawOvercastLayer(canvas, 0);
        drawOvercastLayer(canvas, 1);
        // The loop ends at the first missing or recycled rain bitmap, so any sheets after it are
        // skipped too; each bitmap is drawn twice, as the near sheet at scale 1.05 and the far
        // sheet at 1.1.
        for (int i = 0; i < this.rainBitmaps.length && this.rainBitmaps[i] != null && !this.rainBitmaps[i].isRecycled(); i++) {
            drawRainDrop(canvas, this.rainBitmaps[i], this.nearOffsets[i], 1.05F);
            drawRainDrop(canvas, this.rainBitmaps[i], this.farOffsets[i], 1.1F);
        }
        // The third overcast bitmap is painted after the rain so it covers the sheets.
        drawOvercastLayer(canvas, 2);
        super.onDraw(canvas);
    }

    private void drawOvercastLayer(Canvas canvas, int index) {
        if (this.overcastBitmaps[index] != null && !this.overcastBitmaps[index].isRecycled()) {
            this.srcRect.set(0, 0, this.overcastBitmaps[index].getWidth(), this.overcastBitmaps[index].getHeight());
            this.dstRect.set(0, 0, DeviceUtil.getScreenWidth(), (DeviceUtil.getScreenWidth() * this.overcastBitmaps[index].getHeight()) / this.overcastBitmaps[index].getWidth());
            // Same placement as the cloud layer: the drift point plus a lift of verticalOffset and
            // half the screen width.
            this.dstRect.offset((int) this.positions[index].x, (int) ((this.positions[index].y - this.verticalOffset) - (DeviceUtil.getScreenWidth() / 2)));
            canvas.save();
            ResourceUtil.drawBitmap(getContext(), canvas, this.overcastBitmaps[index], this.srcRect, this.dstRect, this.overcastPaint);
            canvas.restore();
        }
    }

    // Draws a rain sheet moved diagonally (slope 1/1.732) according to its fraction
    private void drawRainDrop(Canvas canvas, Bitmap bitmap, float fraction, float scale) {
        // Travel half-range: with view height 1000 and bitmap height 400 it is 700, so fraction 0
        // puts the top at -400, just above the view, and fraction 1 puts it at 1000, just below.
        int i = ((getHeight() / 2) + (bitmap.getHeight() / 2));
        // Maps 0..1 to -1..1, so fraction 0.5 centres the sheet vertically.
        float fractionOffset = (fraction - 0.5F) / 0.5F;
        // The scale argument only shifts the start x, by half the view width times scale; the
        // sheet moves left as it falls.
        float x = ((((float) (getWidth() / 2)) * scale) - ((float) (bitmap.getWidth() / 2))) - ((((float) i) / 1.732F) * fractionOffset);
        float y = ((float) i) * fractionOffset + ((float) ((getHeight() / 2) - (bitmap.getHeight() / 2)));
        canvas.save();
        canvas.translate(x, y);
        ResourceUtil.drawBitmap(getContext(), canvas, bitmap, 0.0F, 0.0F, this.rainPaint);
        canvas.restore();
    }

    @Override
    protected final void initLayer() {
        super.initLayer();
        prepareLayer();
        // Slot order matters: onDraw paints slots 0 and 1 behind the rain and slot 2 in front.
        this.overcastBitmaps = new Bitmap[]{ThemeManager.getInstance().theme.getBitmap("overcast3.png"), ThemeManager.getInstance().theme.getBitmap("overcast2.png"), ThemeManager.getInstance().theme.getBitmap("overcast1.png")};
        this.rainBitmaps = new Bitmap[]{ThemeManager.getInstance().theme.getBitmap("rain1.png"), ThemeManager.getInstance().theme.getBitmap("rain2.png"), ThemeManager.getInstance().theme.getBitmap("rain3.png")};
        this.nearOffsets = new float[]{0.0F, -0.2F, -0.5F};
        this.farOffsets = new float[]{-0.5F, -0.7F, -1.0F};
        this.fractions = new float[this.overcastBitmaps.length];
        this.positions = new PointF[this.overcastBitmaps.length];
        this.srcRect = new Rect();
        this.dstRect = new Rect();
    }

    private ValueAnimator createDriftAnimator(PointF[] positions, float[] fractions, int index, float offsetX, float offsetY, float amplitude, int duration) {
        positions[index] = new PointF();
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        animator.setDuration((long) duration);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new RainDriftListener(this, amplitude, offsetX, offsetY, positions, index, fractions));
        return animator;
    }

    @Override
    public final void recycle() {
        for (Bitmap bitmap : this.overcastBitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        for (Bitmap bitmap2 : this.rainBitmaps) {
            if (bitmap2 != null && !bitmap2.isRecycled()) {
                bitmap2.recycle();
            }
        }
    }
}
