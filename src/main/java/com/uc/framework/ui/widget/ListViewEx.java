/*
 * Platform list view subclass with the code and XML-inflation constructors and no behaviour of its
 * own.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewEx extends ListView {
    public ListViewEx(Context context) {
        super(context);
    }

    public ListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
