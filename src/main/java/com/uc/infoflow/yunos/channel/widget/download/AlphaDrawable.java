package com.uc.infoflow.yunos.channel.widget.download;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * Draws another drawable at a fixed alpha (0-255), as the cards' tool bar icons are shown. The
 * drawable is mutated first, so other users of the same resource keep their own alpha.
 */
public class AlphaDrawable extends DrawableWrapper {
    public AlphaDrawable(Resources resources, Drawable drawable, int alpha) {
        super(drawable != null ? drawable.mutate() : null);
        setAlpha(alpha);
    }
}
