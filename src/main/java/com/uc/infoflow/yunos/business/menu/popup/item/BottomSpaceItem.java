/*
 * Non-clickable row holding only an 8dp full-width strip in the theme's background gray, recolored
 * on each theme change.
 */
package com.uc.infoflow.yunos.business.menu.popup.item;

import android.content.Context;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;

public final class BottomSpaceItem extends BaseItem {
    private View lineView;

    public BottomSpaceItem(Context context) {
        super(context);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        setClickable(false);
        this.lineView = new View(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil.dpToPxInt(8.0f));
        addView(this.lineView, lp);
    }

    @Override
    public final void applyTheme() {
        // lineView is created in initViews, which the base constructor runs before this, so it is
        // never null here.
        this.lineView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_gray"));
    }
}
