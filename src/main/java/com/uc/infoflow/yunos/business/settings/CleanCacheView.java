/*
 * Draws a round badge made of a faint filled circle, a solid pie wedge sized by sweepAngle, and a
 * two-segment white stroke shaped like a check mark whose segments grow with hourProgress and
 * minuteProgress. Callers drive it through the package-private fields, and only setRadius triggers
 * a redraw by itself. onDraw recomputes all geometry from the radius and a center fixed at the
 * first draw, and applyTheme supplies the colors.
 */
package com.uc.infoflow.yunos.business.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.ColorShapeDrawable;
import com.uc.infoflow.yunos.R;

final class CleanCacheView extends View {
    private RectF bounds = new RectF();
    private Point center;
    private ColorShapeDrawable circlePaint;
    private ColorShapeDrawable arcPaint;
    private ColorShapeDrawable linePaint;

    /**
     * 点A：第一条线的起点，与中心点距离为半径的0.45倍
     */
    private Point handPointA = new Point();

    /**
     * 点B：两条线的公共点，与中心点距离为半径的0.45倍
     */
    private Point handPointB = new Point();

    /**
     * 点C：第二条线的终点，与中心点距离为半径的0.7倍
     */
    private Point handPointC = new Point();

    public CleanCacheView(Context context) {
        super(context);
        ThemePackage themePackage = ThemeManager.getInstance().currentTheme;
        float lineWidth = themePackage.getDimension(R.dimen.setting_item_clean_cache_line_width);

        arcPaint = new ColorShapeDrawable();
        arcPaint.setAntiAlias(true);

        circlePaint = new ColorShapeDrawable();
        circlePaint.setAntiAlias(true);

        linePaint = new ColorShapeDrawable();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);

        // applyTheme must run after the three paints exist, because it sets their colors.
        applyTheme();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The center is taken from the view size at the first draw and kept after that.
        if (center == null) {
            center = new Point(getWidth() / 2, getHeight() / 2);
        }

        bounds.set(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        canvas.drawCircle(center.x, center.y, radius, circlePaint);
        // Starting at startAngle - sweepAngle makes the wedge end at startAngle. With 270 (twelve
        // o'clock in canvas degrees) and a sweep of 90, it covers 180 to 270, so the wedge grows
        // counterclockwise from the top.
        canvas.drawArc(bounds, startAngle - sweepAngle, sweepAngle, true, arcPaint);

        // Sines and cosines are truncated to ints before scaling. With radius 100 they are 25 and
        // 96 for 15 degrees, and 42 and 90 for 25 degrees, giving offsets A (-43, 11), B (-11, 43)
        // and C (63, -29). So A to B slopes down to the right, and B to C rises to the upper
        // right.
        int sinValue25 = (int) (Math.sin(Math.toRadians(25)) * radius);
        int cosValue25 = (int) (Math.cos(Math.toRadians(25)) * radius);
        int sinValue15 = (int) (Math.sin(Math.toRadians(15)) * radius);
        int cosValue15 = (int) (Math.cos(Math.toRadians(15)) * radius);

        handPointA.set(center.x, center.y);
        handPointB.set(center.x, center.y);
        handPointC.set(center.x, center.y);

        handPointA.offset((int) (-cosValue15 * 0.45f), (int) (sinValue15 * 0.45f));
        handPointB.offset((int) (-sinValue15 * 0.45f), (int) (cosValue15 * 0.45f));
        handPointC.offset((int) (cosValue25 * 0.70f), (int) (-sinValue25 * 0.70f));

        // Each segment runs from its start point to a point part-way along it: progress 0 draws
        // nothing, and progress 1 draws the full segment.
        Point hourHandEnd = interpolate(handPointA, handPointB, hourProgress);
        Point minuteHandEnd = interpolate(handPointB, handPointC, minuteProgress);

        canvas.drawLine(handPointA.x, handPointA.y, hourHandEnd.x, hourHandEnd.y, linePaint);
        canvas.drawLine(handPointB.x, handPointB.y, minuteHandEnd.x, minuteHandEnd.y, linePaint);
    }

    private static Point interpolate(Point start, Point end, float progress) {
        // 点沿着直线，距离起点距离为progress*距离起点结束点
        int x = start.x + (int) ((end.x - start.x) * progress);
        int y = start.y + (int) ((end.y - start.y) * progress);

        return new Point(x, y);
    }

    /**
     * The owner writes the package-private fields below directly; assigning them does not call
     * invalidate().
     */
    int radius = 0;

    int startAngle = 270;

    int sweepAngle = 0;

    float hourProgress = 0.0f; // 第一条线已绘制的比例

    float minuteProgress = 0.0f; // 第二条线已绘制的比例

    public final void setRadius(int radius) {
        if (this.radius != radius) {
            this.radius = radius;
            invalidate();
        }
    }

    public final void applyTheme() {
        int accentColor = ThemeManager.getInstance().currentTheme.getColor("default_yellow");
        int focusTextColor = ThemeManager.getInstance().currentTheme.getColor("default_white");

        arcPaint.setColor(accentColor);
        circlePaint.setColor(accentColor);
        // An alpha of 45 out of 255 leaves the circle a faint tint of the same accent color the
        // wedge uses at full strength.
        circlePaint.setAlpha(45);
        linePaint.setColor(focusTextColor);
    }
}
