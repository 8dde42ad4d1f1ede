package com.uc.framework.ui.widget.dialog;

import android.content.Context;
import android.widget.LinearLayout;

/** A horizontal row of a dialog. */
public class DialogBaseLayout extends LinearLayout {
    protected final Context mContext;

    public DialogBaseLayout(Context context) {
        super(context);
        mContext = context;
    }

    /** A row with an icon shows the theme picture of that name. */
    public void setIconName(String iconName) {
    }
}
