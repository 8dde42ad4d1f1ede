/*
 * Small view that draws one anti-aliased circle in the center of its bounds, either filled or as a
 * ring, in a color the caller sets. It starts filled and in the theme's default_black;
 * NewUserGuideIndicator switches the style through setActive and the color through setColor.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;

final class IndicatorDot extends View {
    final NewUserGuideIndicator indicator;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle's edge.
     */
    private Paint paint = new Paint(1);
    private float radius;

    public IndicatorDot(NewUserGuideIndicator newUserGuideIndicator, Context context) {
        super(context);
        this.indicator = newUserGuideIndicator;
        setColor(ThemeManager.getInstance().theme.getColor("default_black"));
        setActive(false);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division places the center on a whole pixel; the bounds need to be at least 10dp
        // across to show the full 5dp radius.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.radius, this.paint);
    }

    public final void setActive(boolean z) {
        if (z) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(ResourceUtil.dp(2.0f));
            this.radius = ResourceUtil.dp(5.0f);
            // A stroke is drawn centered on the path, so the radius is cut by half the stroke
            // width to keep the ring's outer edge at 5dp, the same as the filled dot; e.g. 5dp
            // minus 1dp gives a 4dp path radius.
            this.radius -= ResourceUtil.dp(2.0f) / 2;
        } else {
            this.radius = ResourceUtil.dp(5.0f);
            this.paint.setStyle(Paint.Style.FILL);
        }
        invalidate();
    }

    public final void setColor(int i) {
        this.paint.setColor(i);
        invalidate();
    }
}
