/*
 * Animates a red underline that grows across, or shrinks back from, the lines of a title text view
 * inside a host view. The constructor finds the title once. An animator from
 * createUnderlineAnimator measures the lines into this object's fields when it starts, then sets
 * animationProgress on each frame and invalidates the host. drawUnderlines paints the share of the
 * total line length that the progress allows.
 */
package com.uc.infoflow.yunos.channel.widget.underline;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.framework.ui.animation.interpolator.AnimationInterpolator;
import com.uc.framework.ui.widget.ColorShapeDrawable;
import com.uc.infoflow.yunos.channel.stat.ChannelStat;
import com.uc.infoflow.yunos.channel.view.TitleTextView;

/**
 * Draws given underlines to given view.
 *
 */
public final class UnderlineDrawer {
    TextView titleView;

    /**
     * Null until the first animation start measures the title; while it is null, nothing is drawn.
     */
    Rect[] lineBounds;
    int maxLineLength;
    ColorShapeDrawable paint;

    float totalLineWidth;

    /**
     * The title's position relative to the host, added to every line's coordinates.
     */
    int[] offset = new int[2];
    /**
     * Runs from 0 to 1, or from 1 to 0 when the animator was built with showOrHide true.
     */
    float animationProgress;

    public UnderlineDrawer(View view) {
        titleView = findTextView(view);
    }

    public final void drawUnderlines(Canvas canvas) {
        if (lineBounds == null) {
            return;
        }

        float usedWidth = 0;
        for (Rect rect : lineBounds) {
            float maxWidth = animationProgress * totalLineWidth;
            float startX = rect.left + offset[0];
            // Bottom of the line box. Inner lines have already had their spacing trimmed
            // off the bottom.
            float startY = rect.bottom + offset[1];
            float endX = offset[0];

            boolean end = false;
            if (rect.width() + usedWidth <= maxWidth) {
                endX += rect.right;
                usedWidth += rect.width();
            } else if (rect.width() + usedWidth > maxWidth) {
                if (maxWidth > totalLineWidth) {
                    break;
                }

                float left = maxWidth - usedWidth;
                endX += left;
                end = true;
            }
            canvas.drawLine(startX, startY, endX, startY, paint);

            if (end) {
                break;
            }
        }
    }

    public final ValueAnimator createUnderlineAnimator(View view, boolean showOrHide, int duration) {
        ValueAnimator mAnimator = ValueAnimator.ofFloat(0, 1f);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new AnimationInterpolator());
        // showOrHide becomes the update listener's reverse flag, so true draws the underline
        // shrinking.
        mAnimator.addUpdateListener(new UnderlineUpdateListener(this, showOrHide, view));
        mAnimator.addListener(new UnderlineStartListener(this, view));

        return mAnimator;
    }

    /**
     * Find text view to be underlined, searching depth-first
     */
    private TextView findTextView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);

                TextView tv = findTextView(child);
                // The first eligible descendant in child order wins. A TextView with no layout yet
                // is skipped, so a drawer built before layout finds nothing and never draws.
                if (tv == null || !isTextViewEligible(tv)) {
                    continue;
                }

                return tv;
            }

            return null;
        }

        return view instanceof TextView && isTextViewEligible((TextView) view) ? (TextView) view : null;
    }

    /**
     * Returns whether the textView is with the common text size of channel
     * 
     * @param textView to be checked
     * @return the check result
     */
    private static boolean isTextViewEligible(TextView textView) {
        return (textView instanceof TitleTextView || textView.getTextSize() == ChannelStat.getTitleTextSize())
                && textView.getLayout() != null;
    }
}
