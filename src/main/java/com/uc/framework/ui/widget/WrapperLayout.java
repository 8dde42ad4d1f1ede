package com.uc.framework.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** A layout that only wraps one child to give it its own layout params. */
public class WrapperLayout extends LinearLayout {
    public WrapperLayout(Context context) {
        super(context);
    }
}
