/*
 * Footer row with a centered 11dp "load more" label and 17dp above and below it, on the theme
 * background color; applyTheme recolors the background and text on each theme change.
 */
package com.uc.infoflow.yunos.business.menu.popup.item;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

public final class LoadMoreItem extends BaseItem {
    private TextView label;

    public LoadMoreItem(Context context) {
        super(context);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        setOrientation(LinearLayout.VERTICAL);
        this.label = new TextView(this.mContext);
        setTextSizeSp(this.label, 11.0f);
        this.label.setText(ResourceUtil.getString(R.string.we_media_article_list_load_more));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // In a vertical LinearLayout, this centers the label horizontally.
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // The 17dp top and bottom margins set the row's height around the single line of text.
        int margin = (int) DensityUtil.dpToPx(this.mContext, 17.0f);
        lp.setMargins(0, margin, 0, margin);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(this.label, lp);
    }

    @Override
    public final void applyTheme() {
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
        this.label.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
    }
}
