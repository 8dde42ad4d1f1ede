/*
 * Builds a horizontal header row with the wemedia_hot_articles label on the left and a line that
 * fills the rest of the width. Both are inset 12dp from each side. applyTheme runs at the end of
 * the constructor and colours the label default_grey and the line default_light_grey.
 */
package com.uc.infoflow.yunos.business.wemedia.rank;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.menu.popup.item.BaseItem;

public final class HotArticlesHeader extends BaseItem {
    /**
     * Public, so code outside the class can reach the label.
     */
    public TextView hotArticlesText;
    private View mLeftDivider;

    public HotArticlesHeader(Context context) {
        super(context);
        // Horizontal, with children centred vertically.
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(ResourceUtil.dpToPx(12.0f), 0, ResourceUtil.dpToPx(12.0f), 0);
        this.hotArticlesText = new TextView(getContext());
        // The size is in pixels, already converted from 12dp.
        this.hotArticlesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.dpToPx(12.0f));
        this.hotArticlesText.setText(ResourceUtil.getString(R.string.wemedia_hot_articles));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 12dp right margin keeps the label apart from the line.
        layoutParams.rightMargin = ResourceUtil.dpToPx(12.0f);
        addView(this.hotArticlesText, layoutParams);
        this.mLeftDivider = new View(getContext());
        // Width 0 with weight 1 gives the line all the width left after the label and its margin;
        // the height of 1 is in pixels.
        addView(this.mLeftDivider, new LinearLayout.LayoutParams(0, 1, 1.0f));
        applyTheme();
    }

    @Override
    public final void applyTheme() {
        if (this.hotArticlesText != null) {
            this.hotArticlesText.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        }
        if (this.mLeftDivider != null) {
            this.mLeftDivider.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
        }
    }
}
