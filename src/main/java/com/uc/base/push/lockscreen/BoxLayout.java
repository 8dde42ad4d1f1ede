/*
 * Frame layout that runs normal measuring and then forces its own size, and each child's size, to
 * a fixed aspect ratio taken from the measure specs.
 */
package com.uc.base.push.lockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BoxLayout extends FrameLayout {
    private final int HORIZONTAL = 0;
    private final int VERTICAL = 1;
    private float aspectRatio = 0.0f;
    private int orientation = 0;

    /**
     * Skips init, so aspectRatio stays 0 and onMeasure keeps the sizes FrameLayout computed.
     */
    public BoxLayout(Context context) {
        super(context);
    }

    public BoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BoxLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.aspectRatio = 1.7f;
        this.orientation = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With orientation 0 the width is kept and the height becomes width divided by the ratio,
        // for example 1080 / 1.7 = 635 after truncation; each child is then measured EXACTLY at
        // that size.
        if (this.aspectRatio > 0.0f) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (this.orientation == 0) {
                height = (int) (((float) width) / this.aspectRatio);
            } else {
                width = (int) (((float) height) * this.aspectRatio);
            }
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }
    }
}
