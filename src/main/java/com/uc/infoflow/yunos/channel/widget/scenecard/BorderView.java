/*
 * Draws a square outline for FinishHintView, which supplies the stroke width when this view is
 * built and sets the paint color in its refreshTheme.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.uc.framework.ui.widget.ColorShapeDrawable;

final class BorderView extends View {
    final FinishHintView owner;
    ColorShapeDrawable paint = new ColorShapeDrawable((byte) 0);

    public BorderView(FinishHintView owner, Context context) {
        super(context);
        this.owner = owner;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(owner.mStrokeWidth);

    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centered on the rectangle's edge, so insetting by half its width keeps the
        // whole stroke inside the view; a 20px stroke gives an offset of 10.
        int offset = owner.mStrokeWidth / 2;
        canvas.drawRect(offset, offset, this.getMeasuredWidth() - offset, this.getMeasuredHeight() - offset, paint);
    }
}
