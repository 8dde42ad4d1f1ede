package com.uc.framework.ui.widget.list;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** A scrolling column whose rows the owner fills into container from adapter. */
public class LinearListView extends ScrollView {
    public ListAdapterBase adapter;
    public final LinearLayout container;

    public LinearListView(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }
}
