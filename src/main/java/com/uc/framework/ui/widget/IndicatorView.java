package com.uc.framework.ui.widget;

import android.content.Context;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;

/** A plain view marking an area, e.g. where a touch is taken. */
public class IndicatorView extends View {
    public IndicatorView(Context context) {
        super(context);
    }

    /** Gives what it shows the current theme's filter again, after a theme switch. */
    public void initResources() {
        ResourceUtil.transformDrawable(getBackground());
        invalidate();
    }
}
