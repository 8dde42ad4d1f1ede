/*
 * Lays out three dots in a row and, while rolling, cycles pictures through them. rollRunnable
 * measures the time since mStartTime and updateDots maps it to a step. Each dot then takes the
 * drawable that its index plus the step selects.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/** A row of dots whose pictures roll one place on every rollInterval while rolling. */
public class RollingDots extends LinearLayout {
    private static final int DOT_COUNT = 3;

    public final List<ImageView> dots = new ArrayList<ImageView>();
    public final List<Drawable> drawables = new ArrayList<Drawable>();
    public long rollInterval = 300;
    public long mStartTime;
    /** Time rolled so far, in ms. */
    public long mDuration;
    public boolean rolling;
    /**
     * Reposts itself every rollInterval while rolling is true, so rolling must be set before the
     * runnable is first posted; once it is false, the next run stops the loop.
     */
    public final Runnable rollRunnable = new Runnable() {
        @Override
        public void run() {
            if (rolling) {
                mDuration = AnimationUtils.currentAnimationTimeMillis() - mStartTime;
                updateDots();
                postDelayed(this, rollInterval);
            }
        }
    };

    public RollingDots(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int margin = ResourceUtil.dpToPx(4);
        for (int i = 0; i < DOT_COUNT; i++) {
            ImageView dot = new ImageView(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(dot, params);
            dots.add(dot);
        }
    }

    public void addDrawable(Drawable drawable) {
        drawables.add(drawable);
    }

    /** Dot i shows picture (i + steps rolled) of drawables. */
    public void updateDots() {
        if (drawables.isEmpty()) {
            return;
        }
        // Counts whole intervals elapsed, with the interval floored at 1 to avoid dividing by
        // zero: 950 ms at 300 ms gives step 3.
        int step = (int) (mDuration / Math.max(1, rollInterval));
        for (int i = 0; i < dots.size(); i++) {
            // Wraps round the drawables: with three of them at step 1, dots 0, 1 and 2 show
            // pictures 1, 2 and 0.
            dots.get(i).setImageDrawable(drawables.get((i + step) % drawables.size()));
        }
    }
}
