/*
 * Builds a vertical card with a header row (a small icon followed by a fixed caption) above a
 * multi-line body text that callers fill through the public bodyView. createViews creates and lays
 * out the three views. applyTheme then sets their colors and the icon image, and must run after
 * createViews because it uses every view it themes. All spacing is given in dip and converted to
 * pixels with the current density when the views are built.
 */
package com.uc.infoflow.yunos.business.menu.popup.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;

/**
 * 图标文本卡片(Card direction：vertical，Title direction: horizontal)
 */
public final class ImageTextCard extends BaseItem {
    private ImageView  iconView;
    private TextView titleView;
    public TextView  bodyView;

    public ImageTextCard(Context context) {
        super(context);
    }

    @Override
    protected final void createViews() {
        super.createViews();
        setOrientation(LinearLayout.VERTICAL);

        // The header row centers icon and caption vertically, so an icon taller than the text line
        // does not push the caption to the top.
        LinearLayout titleLayout = new LinearLayout(mContext);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The header sits 13dp below the card top and 14dp above the body.
        layoutParams.setMargins(0, (int) DensityUtil.convertDipToPixels(mContext, 13), 0, (int) DensityUtil.convertDipToPixels(mContext, 14));
        addView(titleLayout, layoutParams);

        iconView = new ImageView(mContext);
        // The icon keeps the size of its drawable.
        titleLayout.addView(iconView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleView = new TextView(mContext);
        titleView.setText("文本消息");
        setTextSizeSp(titleView, 11);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) DensityUtil.convertDipToPixels(mContext, 6), 0, 0, 0);
        titleLayout.addView(titleView, layoutParams);

        bodyView = new TextView(mContext);
        float adjust = DensityUtil.convertDipToPixels(mContext, 7);
        // The 7dp is extra space added to each line, and the multiplier stays at 1.0 so the font's
        // own line height is kept.
        bodyView.setLineSpacing(adjust, 1.0f);
        setTextSizeSp(bodyView, 15);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0,(int) DensityUtil.convertDipToPixels(mContext, 18));
        addView(bodyView, layoutParams);
    }

    @Override
    public final void applyTheme() {
        applyHorizontalPadding();

        bodyView.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        titleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));

        // The icon drawable is looked up again on each theme pass, so a theme switch picks up the
        // matching asset.
        Drawable draw = ResourceUtil.getDrawable("icon_fonts.svg");
        iconView.setImageDrawable(draw);
    }
}
