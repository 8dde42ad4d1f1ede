/*
 * A text view that, while showMarker is set, draws a filled circle of the given radius just right
 * of its text area. The circle's center sits twice markerOffset below the top padding. It is drawn
 * before the text, so the text paints over it.
 */
package com.uc.infoflow.yunos.channel.widget.download;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.uc.framework.ui.widget.TextView;

public final class TabViewMarker extends TextView {
    private Paint mPaint;
    private boolean showMarker;
    private int markerOffset;
    private int radius;

    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.showMarker) {
            canvas.drawCircle(((float) (getWidth() - getPaddingRight())) + ((float) this.radius), ((float) (this.markerOffset * 2)) + ((float) getPaddingTop()), (float) this.radius, this.mPaint);
        }
        super.onDraw(canvas);
    }

    protected TabViewMarker() {
        super(null);
    }
}
