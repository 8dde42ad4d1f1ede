/*
 * A ListView subclass with an untyped payload slot, where ListViewBuilder keeps the registered
 * ThemeChangeListener.
 */
package com.uc.base.util.view;

import android.content.Context;
import android.widget.ListView;

/**
 * @ClassName: com.uc.base.util.view.CustomListView
 */
class CustomListView extends ListView {
    Object payload; // set by ListViewBuilder

    public CustomListView(Context context) {
        super(context);
    }
}
