/*
 * A full-screen view for the splash ad that reports its first draw and turns releases into ad
 * clicks. Touch down sets pressed and redraws. Any release posts ResetPressTask to clear that
 * state. A release then counts as a click when its y lies above an optional bottom band. Other
 * classes in the package use mPaint's alpha (AlphaUpdateListener fades it, FadeEndTask restores
 * it) and the closing flag (AdverSplashWindow sets it).
 */
package com.uc.infoflow.yunos.splashscreen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.DensityUtil;

public class AdverSplashView extends View {

    /**
     * When null, onDraw never calls markStart and the whole height counts as ad area for clicks.
     */
    private FullScreenChecker fullScreenChecker;
    SplashListener listener;

    private boolean hasTouched = false;
    /**
     * 标记关闭窗口
     */
    boolean closing = false;
    ValueAnimator touchAnimator;
    ValueAnimator alphaAnimator;

    /**
     * Set on touch down and cleared later by ResetPressTask. Each change calls invalidate so the
     * view redraws.
     */
    boolean pressed = false;

    /**
     * One-shot guard so markStart fires at most once per view.
     */
    private boolean firstDraw = true;

    Paint mPaint;

    public AdverSplashView(Context context) {
        this(context, null);
    }

    public AdverSplashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdverSplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Filtering and anti-aliasing smooth anything drawn scaled with this paint.
        mPaint = new Paint();

        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fullScreenChecker != null) {
            // The guard is only consumed once a checker is present, so draws before that do not
            // use up the single markStart call.
            if (firstDraw) {
                firstDraw = false;
                if (null != listener) {
                    listener.markStart();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // ACTION_MASK strips the pointer-index bits, so the action compares cleanly against the
        // plain constants.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                pressed = true;
                invalidate();
            }
            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {

                // Every release clears pressed through a posted task, not inline, whether or not
                // it counts as a click.
                TaskScheduler.post(2, new ResetPressTask(this));

                int y = (int) event.getY();

                int bottom;

                // For example, at density 2.0 the band is 252 px, so on a 1920 px tall view a
                // click needs 0 < y < 1668.
                if (fullScreenChecker == null || fullScreenChecker.isFullScreen()) {//全面屏下无底部背景 直接响应广告点击
                    bottom = 0;
                } else {
                    //留出底部背景
                    bottom = DensityUtil.dpToPx(getContext(), 126);
                }

                // Both bounds are strict, so y of 0 and touches inside the bottom band are
                // ignored.
                if (y > 0 && y < getMeasuredHeight() - bottom) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

            }
            break;
        }

        // Consuming every event, ACTION_DOWN included, is what keeps later events of the gesture
        // coming to this view.
        return true;
    }
}
