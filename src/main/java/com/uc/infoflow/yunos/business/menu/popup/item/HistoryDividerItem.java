/*
 * Labelled divider row: a centered 11dp label in an asset font on a gray background, with 12dp
 * side padding set on every theme change.
 */
package com.uc.infoflow.yunos.business.menu.popup.item;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

public final class HistoryDividerItem extends BaseItem {
    private TextView label;

    public HistoryDividerItem(Context context) {
        super(context);
    }

    @Override
    protected final void initViews() {
        // A centered, single-label row in bold italic, with 20dp above and below.
        super.initViews();
        setGravity(Gravity.CENTER);
        this.label = new TextView(this.mContext);
        // The next setTypeface derives the bold italic style from the asset font loaded here, so
        // the two calls must stay in this order.
        this.label.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/tccm.ttf"));
        this.label.setTypeface(this.label.getTypeface(), Typeface.BOLD_ITALIC);
        setTextSizeSp(this.label, 11.0f);
        // Two spaces are appended after the resource string before it is shown.
        this.label.setText(ResourceUtil.getString(R.string.we_media_article_list_history_divider) + "  ");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = (int) DensityUtil.dpToPx(this.mContext, 20.0f);
        lp.setMargins(0, margin, 0, margin);
        addView(this.label, lp);
    }

    @Override
    public final void applyTheme() {
        // Padding is set here rather than in initViews, so it is reapplied on each theme change;
        // top and bottom padding stay 0.
        applyHorizontalPadding();
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_gray"));
        this.label.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
    }
}
