package com.uc.base.util.view;

import android.view.View;

/**
 * @ClassName: com.uc.base.util.view.HeaderViewInfo
 */
public final class HeaderViewInfo {
    // package-local members, read by ListViewBuilder
    boolean selectable;
    /**
     * These values are passed as-is to ListView.addHeaderView(view, data, isSelectable).
     */
    Object mData;
    View mView;
}
