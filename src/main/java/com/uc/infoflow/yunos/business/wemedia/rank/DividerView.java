/*
 * Draws a full-width 5dp horizontal bar as a list row, filled with the theme's
 * default_background_gray colour. applyTheme sets that colour; it runs once at the end of the
 * constructor and can run again to follow a theme change.
 */
package com.uc.infoflow.yunos.business.wemedia.rank;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.menu.popup.item.BaseItem;

public final class DividerView extends BaseItem {
    private View mDivider;

    public DividerView(Context context) {
        super(context);
        this.mDivider = new View(getContext());
        addView(this.mDivider, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ResourceUtil.dpToPx(5.0f)));
        applyTheme();
    }

    @Override
    public final void applyTheme() {
        if (this.mDivider != null) {
            this.mDivider.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_gray"));
        }
    }
}
