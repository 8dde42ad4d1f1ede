/*
 * Lays out one column per tip in a horizontal row: a press-dimming 75 dp icon over a title.
 * Clicking the icon switches search type through TipClickListener. The icons and titles lists keep
 * the built views in tip order so the owner can restyle them on theme change.
 */
package com.uc.infoflow.yunos.business.search;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

import java.util.ArrayList;

public final class SearchTipsView extends LinearLayout {
    /**
     * Filled in step with titles, one entry per non-null tip, so an index in one matches the
     * other.
     */
    ArrayList icons = new ArrayList();
    ArrayList titles = new ArrayList();
    ArrayList tips;
    final /* synthetic */ BaseSearchWindow owner;

    public SearchTipsView(BaseSearchWindow baseSearchWindow, Context context, ArrayList tips) {
        super(context);
        this.owner = baseSearchWindow;
        this.tips = tips;
        setOrientation(LinearLayout.HORIZONTAL);
        buildTips();
    }

    private void buildTips() {
        // A null list builds nothing, and null entries are skipped without adding views.
        if (this.tips != null) {
            for (int i = 0; i < this.tips.size(); i++) {
                SearchTip tip = (SearchTip) this.tips.get(i);
                if (tip != null) {
                    LinearLayout layout = new LinearLayout(getContext());
                    layout.setOrientation(LinearLayout.VERTICAL);
                    // PressFeedbackImageView dims to half alpha while pressed and restores full
                    // alpha after release.
                    PressFeedbackImageView imageView = new PressFeedbackImageView(this.owner, getContext());
                    imageView.setImageDrawable(ResourceUtil.getDrawable(tip.iconName));
                    LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams((int) DensityUtil.dpToPx(mContext, 75.0f), (int) DensityUtil.dpToPx(mContext, 75.0f));
                    imageParam.gravity = Gravity.CENTER_HORIZONTAL;
                    layout.addView(imageView, imageParam);
                    // Each listener holds its own tip, so a click switches to that tip's
                    // targetType.
                    imageView.setOnClickListener(new TipClickListener(this, tip));
                    this.icons.add(imageView);
                    TextView title = new TextView(getContext());
                    // Pixels, because the dimension resource is already resolved to px.
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_commen_textsize_15));
                    title.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
                    title.setText(tip.title);
                    this.titles.add(title);
                    LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textParam.gravity = Gravity.CENTER_HORIZONTAL;
                    // Leaves an 11 dp gap between icon and title.
                    textParam.topMargin = (int) DensityUtil.dpToPx(mContext, 11.0f);
                    layout.addView(title, textParam);
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Every column but the last gets a 60 dp right margin. With two tips, index 0
                    // gets 60 dp and index 1 gets 0, so no trailing gap is added.
                    layoutParam.rightMargin = i == this.tips.size() + -1 ? 0 : (int) DensityUtil.dpToPx(mContext, 60.0f);
                    addView(layout, layoutParam);
                }
            }
        }
    }
}
