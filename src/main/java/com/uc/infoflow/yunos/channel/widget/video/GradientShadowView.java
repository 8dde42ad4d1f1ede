/*
 * Plain view whose background is a top-to-bottom shade from translucent black to transparent.
 * setGradientAlpha scales the opacity of the whole shade.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;

import android.graphics.drawable.GradientDrawable;

import com.uc.infoflow.yunos.channel.common.ChannelBaseView;

public final class GradientShadowView extends ChannelBaseView {
    private static final int[] GRADIENT_COLORS;

    private static final int COLOR_GRADIENT_START = 0xa0000000; // translucent black
    private static final int COLOR_GRADIENT_END = 0x00000000;   // transparent

    static {
        int[] tmp = new int[2];
        tmp[0] = COLOR_GRADIENT_START;
        tmp[1] = COLOR_GRADIENT_END;
        GRADIENT_COLORS = tmp;
    }

    private GradientDrawable gradientDrawable;

    public GradientShadowView(Context context) {
        super(context);
        // The drawable is kept in a field so setGradientAlpha can change it after construction.
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, GRADIENT_COLORS);
        setBackgroundDrawable(gradientDrawable);
    }

    /** How strongly the shade shows, 0 (not at all) to 1 (its full colours). */
    public final void setGradientAlpha(float alpha) {
        // Maps 0 to 1 onto the drawable's 0 to 255 by truncation, e.g. 0.5 gives 127; values
        // outside that range are passed on unclamped.
        gradientDrawable.setAlpha((int) (alpha * 255));
    }
}
