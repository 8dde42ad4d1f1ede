/*
 * Non-clickable 1px horizontal rule with 12dp side margins, drawn in the theme's black at 10%
 * opacity.
 */
package com.uc.infoflow.yunos.business.menu.popup.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.resources.ThemeManager;

public final class LineItem extends BaseItem {
    protected View lineView;

    public LineItem(Context context) {
        super(context);
    }

    /**
     * Only a positive value replaces the 12dp right margin. The LayoutParams are changed in place
     * without requestLayout, so the new margin shows at the next layout pass.
     */
    public final void setRightMargin(int rightMargin) {
        if (rightMargin > 0) {
            ((LinearLayout.LayoutParams) this.lineView.getLayoutParams()).rightMargin = rightMargin;
        }
    }

    @Override
    protected final void initViews() {
        super.initViews();
        setClickable(false);
        this.lineView = new View(this.mContext);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        int margin = (int) DensityUtil.dpToPx(this.mContext, 12.0f);
        lp.setMargins(margin, 0, margin, 0);
        addView(this.lineView, lp);
    }

    @Override
    public final void applyTheme() {
        this.lineView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_black"));
        // Alpha is set after the color, so the line stays faint whatever color the theme gives.
        this.lineView.setAlpha(0.1f);
    }
}
