package com.uc.framework.ui.widget.dialog;

import android.content.Context;

/** The dialog window every DialogBase gets. */
public class DialogImplDefault extends DialogImpl {
    public DialogImplDefault(Context context) {
        super(context);
    }
}
