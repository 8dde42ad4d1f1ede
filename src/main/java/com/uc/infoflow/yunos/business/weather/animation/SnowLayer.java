/*
 * Draws a snow scene: three stacked cover bitmaps, the middle one slowly turning, with falling
 * flakes on top. initLayer loads four bitmaps and two repeating animators. The 40 s one feeds
 * SnowRotateListener, which sets mRotation. The 8 s reversing one has SnowStartListener seed the
 * flakes when it starts and SnowFlakeListener move them each frame. Both update listeners
 * invalidate, and onDraw reads mRotation and flakes.
 */
package com.uc.infoflow.yunos.business.weather.animation;

import android.animation.Animator;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class SnowLayer extends WeatherLayer {
    float lastFraction;
    float mRotation;
    /**
     * Holds the flake objects; SnowFlakeListener updates their swing and verticalSpeed, which
     * onDraw multiplies by screen width and view height to place each flake.
     */
    List flakes;
    private Bitmap[] snowBitmaps;
    private Paint mPaint;
    private final int rotatePeriod = 40000;
    private final int flakePeriod = 8000;
    Random random = new Random();

    public SnowLayer(Context context) {
        super(context);
        prepareLayer();
    }

    @Override
    protected final void initLayer() {
        super.initLayer();
        // Indices 0 to 2 are covers and 3 is the flake image; onDraw relies on exactly this order.
        this.snowBitmaps = new Bitmap[]{ThemeManager.getInstance().theme.getBitmap("snow_cover_1.png"), ThemeManager.getInstance().theme.getBitmap("snow_cover_2.png"), ThemeManager.getInstance().theme.getBitmap("snow_cover_3.png"), ThemeManager.getInstance().theme.getBitmap("snow_flower.png")};
        this.flakes = new ArrayList();
        this.mPaint = new Paint(1);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        // No repeat mode is set here, so this animator uses the default restart behaviour: one
        // full turn every 40 s.
        ofFloat.setDuration(40000);
        ofFloat.setRepeatCount(-1);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.addUpdateListener(new SnowRotateListener(this));
        this.animators.add(ofFloat);
        ofFloat = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        ofFloat.setDuration(8000);
        ofFloat.setRepeatMode(ValueAnimator.REVERSE);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.setRepeatCount(-1);
        ofFloat.addUpdateListener(new SnowFlakeListener(this));
        // The start listener adds the flakes, so the list stays empty until this animator starts.
        ofFloat.addListener(new SnowStartListener(this));
        this.animators.add(ofFloat);
    }

    @Override
    public final void start() {
        // Starting the flake animator fires SnowStartListener on each call, adding another batch
        // of flakes.
        for (Animator start : (List<Animator>) this.animators) {
            start.start();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.mPaint.setAlpha(255);
        // Counting down draws snow_cover_3 first and snow_cover_1 last, so the lower index ends up
        // on top.
        for (int i = 2; i >= 0; i--) {
            if (this.snowBitmaps[i] != null && !this.snowBitmaps[i].isRecycled()) {
                canvas.save();
                canvas.translate((float) ((DeviceUtil.getScreenWidth() - this.snowBitmaps[i].getWidth()) / 2), (float) (-this.verticalOffset - (this.snowBitmaps[i].getHeight() / 2)));
                if (i == 1) {
                    canvas.rotate(this.mRotation, (float) (this.snowBitmaps[i].getWidth() / 2), (float) (this.snowBitmaps[i].getHeight() / 2));
                }
                float f = ((float) DeviceUtil.getScreenWidth()) / ((float) this.snowBitmaps[i].getWidth());
                canvas.scale(f, f, (float) (this.snowBitmaps[i].getWidth() / 2), (float) (this.snowBitmaps[i].getHeight() / 2));
                ResourceUtil.drawBitmap(getContext(), canvas, this.snowBitmaps[i], 0.0F, 0.0F, this.mPaint);
                canvas.restore();
            }
        }
        // Flake alpha overwrites the paint once per flake, which is why alpha is reset to 255 at
        // the start of each frame.
        if (this.snowBitmaps[3] != null) {
            for (Particle particle : (List<Particle>) this.flakes) {
                canvas.save();
                canvas.translate(((float) DeviceUtil.getScreenWidth()) * particle.swing, ((float) getHeight()) * particle.verticalSpeed);
                canvas.scale(particle.size, particle.size, (float) (this.snowBitmaps[3].getWidth() / 2), (float) (this.snowBitmaps[3].getHeight() / 2));
                this.mPaint.setAlpha((int) (particle.alpha * 255.0F));
                ResourceUtil.drawBitmap(getContext(), canvas, this.snowBitmaps[3], 0.0F, 0.0F, this.mPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public final void recycle() {
        for (Bitmap bitmap : this.snowBitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
