/*
 * Draws a sandstorm as one fixed full-width sand bitmap under a stack of shrinking copies of a
 * second bitmap. initLayer loads both bitmaps and a repeating 3.6 s animator from 0.85 to 1.0. Its
 * SandProgressListener stores the value in progress and invalidates. onDraw turns progress into
 * copies that grow as progress rises, the largest fading out once it reaches full width.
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

public final class SandLayer extends WeatherLayer {
    private final float fadeStart = 0.9F;
    float progress;
    private final float layerSpacing = 0.15F;
    private Paint mPaint;
    private Bitmap[] sandBitmaps;

    public SandLayer(Context context) {
        super(context);
    }

    @Override
    protected final void initLayer() {
        super.initLayer();
        this.sandBitmaps = new Bitmap[]{ThemeManager.getInstance().theme.getBitmap("sand1.png"), ThemeManager.getInstance().theme.getBitmap("sand2.png")};
        this.mPaint = new Paint(1);
        List list = this.animators;
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.85F, 1.0F});
        ofFloat.setRepeatCount(-1);
        ofFloat.setRepeatMode(ValueAnimator.RESTART);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.addUpdateListener(new SandProgressListener(this));
        ofFloat.setDuration(3600);
        list.add(ofFloat);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = this.sandBitmaps[0];
        // Each bitmap is translated so its centre sits on the horizontal screen centre at y minus
        // verticalOffset, then scaled about its centre to fill the screen width.
        if (bitmap != null) {
            canvas.save();
            // Alpha is reset here because the fading loop below leaves the shared paint partly
            // transparent after the previous frame.
            this.mPaint.setAlpha(255);
            float f = ((float) DeviceUtil.getScreenWidth()) / ((float) bitmap.getWidth());
            canvas.translate((float) ((DeviceUtil.getScreenWidth() - bitmap.getWidth()) / 2), (float) (-this.verticalOffset - (bitmap.getHeight() / 2)));
            canvas.scale(f, f, (float) (bitmap.getWidth() / 2), (float) (bitmap.getHeight() / 2));
            ResourceUtil.drawBitmap(getContext(), canvas, bitmap, 0.0F, 0.0F, this.mPaint);
            canvas.restore();
        }
        bitmap = this.sandBitmaps[1];
        if (bitmap != null && !bitmap.isRecycled()) {
            // Copies are spaced 0.15 apart and stop once the value is 0.5 or less; with progress
            // 0.95 the first copy is full width at alpha about 127, and the next, at 0.80, is
            // 0.8/0.9 of full width at full alpha.
            float layerProgress = this.progress;
            float baseScale = ((float) DeviceUtil.getScreenWidth()) / ((float) bitmap.getWidth());
            // Each step draws a smaller copy; the outermost copy fades out
            for (; ((double) layerProgress) > 0.5d; layerProgress -= layerSpacing) {
                canvas.save();
                canvas.translate((float) ((DeviceUtil.getScreenWidth() - bitmap.getWidth()) / 2), (float) (-this.verticalOffset - (bitmap.getHeight() / 2)));
                float scale;
                // Below 0.9 a copy scales linearly up to full width at 0.9; from 0.9 to 1.0 it
                // stays at full width while alpha falls linearly from 255 to 0.
                if (layerProgress < 0.9F) {
                    scale = (layerProgress * baseScale) / 0.9F;
                    this.mPaint.setAlpha(255);
                } else {
                    this.mPaint.setAlpha((int) (((1.0F - layerProgress) / 0.100000024F) * 255.0F));
                    scale = baseScale;
                }
                canvas.scale(scale, scale, (float) (bitmap.getWidth() / 2), (float) (bitmap.getHeight() / 2));
                ResourceUtil.drawBitmap(getContext(), canvas, bitmap, 0.0F, 0.0F, this.mPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public final void recycle() {
        for (Bitmap bitmap : this.sandBitmaps) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
