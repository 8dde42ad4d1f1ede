package com.uc.framework.ui.widget.list;

import android.view.View;
import android.widget.BaseAdapter;

/** An adapter whose rows may open with a header view. */
public abstract class ListAdapterBase extends BaseAdapter {
    /** The header shown above the row at position; null for none. */
    public View getHeaderView(int position) {
        return null;
    }

    /** The row at position, made fresh. */
    public View getItemView(int position) {
        return getView(position, null, null);
    }
}
