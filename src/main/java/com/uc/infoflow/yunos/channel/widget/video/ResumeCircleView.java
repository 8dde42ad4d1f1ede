/*
 * Circular resume button: a RelativeLayout that draws a filled circle and a ring behind a centred
 * resume icon. onMeasure derives the centre and radius from the measured width. dispatchDraw
 * paints both circles before the children, so the icon sits on top. applyColors reloads both theme
 * colours and the icon.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;

public final class ResumeCircleView extends RelativeLayout {
    private int center;
    private Paint strokePaint = new Paint();
    private int mStrokeWidth;
    private Paint bgPaint;
    private int radius;
    private ImageView iconView;

    public ResumeCircleView(Context context) {
        super(context);
        strokePaint.setAntiAlias(true);
        mStrokeWidth = 5;
        strokePaint.setStrokeWidth(mStrokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        iconView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centres the icon in the circle.
        layoutParams.addRule(13, RelativeLayout.TRUE);
        addView(iconView, layoutParams);
        // Runs after iconView exists, because applyColors sets the icon on it.
        applyColors();
    }

    public final void applyColors() {
        strokePaint.setColor(ThemeManager.getInstance().themePackage.getColor("absolute_white"));
        bgPaint.setColor(ThemeManager.getInstance().themePackage.getColor("default_30_black"));
        Drawable icon = ResourceUtil.getDrawable("icon_video_resume.png");
        ResourceUtil.setDrawable(iconView, icon);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both circle coordinates use the width, so the circle is centred only when the view is
        // square.
        center = getMeasuredWidth() / 2;
        // The 5 px stroke is centred on the circle's edge, so the radius is pulled in to keep it
        // inside the view: width 100 gives centre 50 and radius 47.
        radius = (getMeasuredWidth() - mStrokeWidth) / 2;
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // Fill first, then the ring, then the children, so the ring outlines the fill and the icon
        // draws over both.
        canvas.drawCircle(center, center, radius, bgPaint);
        canvas.drawCircle(center, center, radius, strokePaint);
        super.dispatchDraw(canvas);
    }
}
