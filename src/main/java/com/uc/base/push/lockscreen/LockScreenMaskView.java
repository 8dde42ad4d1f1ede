/*
 * Draws an anti-aliased filled shape in maskColor whose top edge runs from the top-left corner
 * down to the right edge at the slope of maskAngle.
 */
package com.uc.base.push.lockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LockScreenMaskView extends View {
    private Paint mPaint;
    private float maskAngle = 15.0f;
    private int maskColor = 0;

    public LockScreenMaskView(Context context) {
        super(context);
        this.mPaint = new Paint(1);
        init();
    }

    public LockScreenMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mPaint = new Paint(1);
        init();
    }

    public LockScreenMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mPaint = new Paint(1);
        init();
    }

    /**
     * Each constructor runs this; it sets a 100 by 100 minimum size and removes the background so
     * only the path is painted.
     */
    private void init() {
        this.maskColor = Color.parseColor("");
        this.maskAngle = 15.0f;
        setBackgroundDrawable(null);
        setMinimumWidth(100);
        setMinimumHeight(100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped until laid out with a nonzero size. Example: width 1000 at 15 degrees gives tan
        // ≈ 0.268, so the top edge meets the right side at y ≈ 268 and everything beneath that
        // edge is filled.
        if (getWidth() > 0 && getHeight() > 0) {
            // Fills the area below a line rising at maskAngle from the top-left corner
            Path path = new Path();
            path.moveTo(0.0f, 0.0f);
            path.lineTo(0.0f, (float) getHeight());
            path.lineTo((float) getWidth(), (float) getHeight());
            path.lineTo((float) getWidth(), (float) (Math.tan(Math.toRadians((double) this.maskAngle)) * ((double) getWidth())));
            path.close();
            this.mPaint.setColor(this.maskColor);
            canvas.drawPath(path, this.mPaint);
        }
    }
}
