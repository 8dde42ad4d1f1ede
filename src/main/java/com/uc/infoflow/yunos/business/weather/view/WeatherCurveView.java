/*
 * Draws two polylines of daily temperatures on one shared vertical scale. setForecasts turns each
 * forecast's maxTemp and minTemp into ints, onDraw finds the range over both lists, and drawCurve
 * maps each value to a point. The intro animation widens a clip from the left over 600 ms; until
 * it plays, progress is 1 and the whole curves show. refreshColors sets only the low curve's theme
 * colour, because the high curve's colour comes from the weather code.
 */
package com.uc.infoflow.yunos.business.weather.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.weather.helper.WeatherDataHelper;
import com.uc.infoflow.yunos.business.weather.model.WeatherInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The forecast curves: the highest (maxTemp) and lowest (minTemp) temperature of each day, one
 * point a day spread over the width, drawn from left to right by the intro animation.
 */
public final class WeatherCurveView extends View {
    private final List highs = new ArrayList();
    private final List lows = new ArrayList();
    private final Paint highPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float progress = 1.0f;

    public WeatherCurveView(Context context) {
        super(context);
        highPaint.setStyle(Paint.Style.STROKE);
        highPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        lowPaint.setStyle(Paint.Style.STROKE);
        lowPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        refreshColors();
    }

    /** Takes the temperatures of the forecasts; the code gives the high curve its colour. */
    public final void setForecasts(List forecasts, String code) {
        highs.clear();
        lows.clear();
        for (Object object : forecasts) {
            WeatherInfo info = (WeatherInfo) object;
            // Text that is not a number counts as 0 degrees; highs and lows are filled together,
            // so they always have the same length.
            highs.add(Integer.valueOf(StringUtils.parseInt(info.maxTemp, 0)));
            lows.add(Integer.valueOf(StringUtils.parseInt(info.minTemp, 0)));
        }
        // A code that is not a number is passed on as -1.
        highPaint.setColor(WeatherDataHelper.getRingColor(StringUtils.parseInt(code, -1)));
        invalidate();
    }

    public final void refreshColors() {
        lowPaint.setColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        invalidate();
    }

    public final void playIntroAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One point makes no line, and drawCurve divides by the size minus one, so fewer than two
        // days draw nothing.
        if (highs.size() < 2) {
            return;
        }
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < highs.size(); i++) {
            max = Math.max(max, Math.max((Integer) highs.get(i), (Integer) lows.get(i)));
            min = Math.min(min, Math.min((Integer) highs.get(i), (Integer) lows.get(i)));
        }
        canvas.save();
        // With progress 0.5, only the left half of the width is drawn.
        canvas.clipRect(0, 0, getWidth() * progress, getHeight());
        drawCurve(canvas, highs, max, min, highPaint);
        drawCurve(canvas, lows, max, min, lowPaint);
        canvas.restore();
    }

    private void drawCurve(Canvas canvas, List values, int max, int min, Paint paint) {
        // Padding of twice the stroke width keeps the thick lines from being cut off at the top
        // and bottom edges.
        float pad = paint.getStrokeWidth() * 2;
        float height = getHeight() - 2 * pad;
        float step = (float) getWidth() / (values.size() - 1);
        // The one Path is reused for both curves, so it is reset before each.
        path.reset();
        for (int i = 0; i < values.size(); i++) {
            // Higher temperatures sit higher on the view. With pad 6, drawable height 88, max 30
            // and min 20, a value of 25 lands at 6 + 88 * 5 / 10 = 50. When all values are equal,
            // the curve runs through the middle instead of dividing by zero.
            float y = pad + (max == min ? height / 2 : height * (max - (Integer) values.get(i)) / (max - min));
            if (i == 0) {
                path.moveTo(0, y);
            } else {
                path.lineTo(i * step, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
