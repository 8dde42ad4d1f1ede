/*
 * Draws, in order, a disc in fillPaint, a ring in backgroundPaint and a clockwise arc in
 * progressPaint, all on one oval inset by half the stroke. setProgress clamps the value and
 * redraws.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;

/** A filled disc, its ring, and the arc of the progress (0 to 100) drawn over the ring. */
public class ProgressRingView extends View {
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public ProgressRingView(Context context) {
        super(context);
        float stroke = ResourceUtil.dpToPx(1.5f);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
    }

    public void setProgress(float progress) {
        // Kept within 0..100: -5 becomes 0 and 120 becomes 100, so the arc never sweeps past a
        // full circle.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on the oval's edge, so insetting by half its width keeps the ring
        // inside the view.
        float inset = progressPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, fillPaint);
        canvas.drawOval(oval, backgroundPaint);
        // Starts at -90 degrees, the top; progress 25 sweeps 90 degrees, a quarter turn.
        canvas.drawArc(oval, -90, 360 * progress / 100, false, progressPaint);
    }
}
