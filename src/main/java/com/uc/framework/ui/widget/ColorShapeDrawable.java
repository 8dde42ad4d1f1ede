package com.uc.framework.ui.widget;

import android.graphics.Paint;

/** The paint the app's views draw their coloured shapes with. */
public class ColorShapeDrawable extends Paint {
    public ColorShapeDrawable() {
    }

    /** flags are Paint flags, e.g. ANTI_ALIAS_FLAG; 0 for none. */
    public ColorShapeDrawable(byte flags) {
        super(flags);
    }

    /** Back to the default typeface, dropping any style applied to it and any faked bold or skew. */
    public final void resetTypeface() {
        setTypeface(null);
        setFakeBoldText(false);
        setTextSkewX(0.0f);
    }
}
