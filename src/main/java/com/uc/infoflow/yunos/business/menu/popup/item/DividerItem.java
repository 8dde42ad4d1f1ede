/*
 * Row made of one full-width 30dp block filled with the theme's light grey.
 */
package com.uc.infoflow.yunos.business.menu.popup.item;

import android.content.Context;
import android.view.View;

import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.resources.ThemeManager;

public final class DividerItem extends BaseItem {
    private View dividerView;

    public DividerItem(Context context) {
        super(context);
    }

    /**
     * Does not call super.initViews(), so the base createViews hook is skipped for this item.
     */
    @Override
    protected final void initViews() {
        this.dividerView = new View(this.mContext);
        int height = (int) DensityUtil.dpToPx(this.mContext, 30.0f);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        addView(this.dividerView, lp);
    }

    @Override
    public final void applyTheme() {
        this.dividerView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
    }
}
