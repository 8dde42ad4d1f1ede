package com.uc.infoflow.yunos.business.channeltab;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;

/**
 * A spinning arc in the theme's accent colour. While the animator runs, each frame turns the arc
 * by speed degrees. offset moves the arc's centre down (negative: up) from the view's centre.
 */
public class LoadingView extends View implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public float angle;
    public float speed = 8.0F;
    public int offset;
    /** The colour laid over the host while loading (0: none); refreshColor applies it. */
    public int loadingColor;
    private int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public LoadingView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setStrokeWidth(3.0F);
        animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
        initDimensions();
        applyTheme();
    }

    /** Arc size 30dp, raised 30dp above the centre, as fits a full-page host. */
    public void initDimensions() {
        this.size = ResourceUtil.dpToPx(30.0F);
        this.offset = -ResourceUtil.dpToPx(30.0F);
    }

    public final void setStrokeWidth(float dp) {
        paint.setStrokeWidth(ResourceUtil.dpToPx(dp));
    }

    public final void startLoading() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public final void stopLoading() {
        animator.cancel();
    }

    /** Stops and hides the spinner, its arc back at the start. */
    public final void reset() {
        animator.cancel();
        angle = 0.0F;
        setVisibility(GONE);
    }

    public final void applyTheme() {
        paint.setColor(ThemeManager.getInstance().currentTheme.getColor("default_yellow"));
        invalidate();
    }

    public final void refreshColor() {
        setBackgroundColor(loadingColor);
    }

    public final void onThemeChange() {
        applyTheme();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        angle = (angle + speed) % 360.0F;
        invalidate();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        float side = Math.min(size, Math.min(getWidth(), getHeight())) - stroke;
        if (side <= 0.0F) {
            return;
        }
        float cx = getWidth() / 2.0F;
        float cy = getHeight() / 2.0F;
        if (getHeight() >= size + 2 * Math.abs(offset)) {
            cy += offset;
        }
        arcRect.set(cx - side / 2.0F, cy - side / 2.0F, cx + side / 2.0F, cy + side / 2.0F);
        canvas.drawArc(arcRect, angle, 270.0F, false, paint);
    }
}
