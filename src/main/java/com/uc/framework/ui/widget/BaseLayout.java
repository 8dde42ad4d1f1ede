package com.uc.framework.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.uc.framework.ui.widget.dialog.ThemeChangeListener;

/** A horizontal bar; themeObserver, when set, is told after the bar takes a new theme. */
public class BaseLayout extends LinearLayout {
    public ThemeChangeListener themeObserver;
    /** Set by bars that lay out toolbar items. */
    protected boolean toolBarMode;

    public BaseLayout(Context context) {
        super(context);
    }
}
