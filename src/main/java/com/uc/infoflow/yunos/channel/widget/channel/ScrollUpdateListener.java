/*
 * Feeds each integer frame of a CollapsibleLayout snap animation into scrollToOffset, so the
 * scroll callback fires on every animated step just as it does during drags.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.ValueAnimator;

/** Scroll listener to call onScrollOffSetChanged when animations modifies value */
final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final CollapsibleLayout layout;

    ScrollUpdateListener(final CollapsibleLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final int y = (Integer) animation.getAnimatedValue();
        layout.scrollToOffset(y);
    }

}
