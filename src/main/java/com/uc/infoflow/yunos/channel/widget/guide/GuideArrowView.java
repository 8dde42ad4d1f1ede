/*
 * A custom view that draws a vertical white line with a two-stroke head at its top. Animation
 * listeners write offsetY and length directly and then call invalidate.
 */
package com.uc.infoflow.yunos.channel.widget.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;

/**
 * The arrow of the guide, pointing up; offsetY moves it and its length grows with length.
 */
public final class GuideArrowView extends View {
    public final int arrowHeight;
    public float offsetY;
    public float length;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GuideArrowView(Context context) {
        super(context);
        arrowHeight = dpToPx(20.0f);
        length = arrowHeight;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(dpToPx(2.0f));
    }

    public final int dpToPx(float dp) {
        return ResourceUtil.dpToPx(dp);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        float x = getWidth() / 2.0f;
        // The shaft is centred on the view's middle, shifted by offsetY. For example, height 180,
        // offsetY 0 and length 60 give a top of 60 and a bottom of 120.
        float top = getHeight() / 2.0f + offsetY - length / 2;
        canvas.drawLine(x, top, x, top + length, paint);
        // Each head stroke runs half of arrowHeight sideways and down from the tip.
        float head = arrowHeight / 2.0f;
        canvas.drawLine(x, top, x - head, top + head, paint);
        canvas.drawLine(x, top, x + head, top + head, paint);
    }
}
