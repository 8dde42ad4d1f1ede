/*
 * Builds a 50dp-tall, full-width title row with 12dp side padding and one line of text centred
 * vertically, ellipsized at the end when it is too long. applyTheme runs from the constructor and
 * colours the text default_black.
 */
package com.uc.infoflow.yunos.business.wemedia.rank;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.business.menu.popup.item.BaseItem;

public final class TitleView extends BaseItem {
    /**
     * Public, so code outside the class sets the title text; the class sets none itself.
     */
    public TextView titleText;

    public TitleView(Context context) {
        super(context);
        setPadding(ResourceUtil.dpToPx(12.0f), 0, ResourceUtil.dpToPx(12.0f), 0);
        setGravity(Gravity.CENTER_VERTICAL);
        // Setting AbsListView params here gives the row its 50dp height when a list hosts it.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ResourceUtil.dpToPx(50.0f)));
        this.titleText = new TextView(getContext());
        this.titleText.setMaxLines(1);
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        // The size is in pixels, so the 14dp size is converted first.
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(AppContextHolder.getApplicationContext(), 14.0f));
        addView(this.titleText);
        applyTheme();
    }

    @Override
    public final void applyTheme() {
        if (this.titleText != null) {
            this.titleText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        }
    }
}
