/*
 * Reuses the cover and title views of ImageTitleCard but stacks cover, title and a grey subtitle
 * vertically instead of laying the title over the image. createViews replaces the parent layout
 * entirely. applyTheme runs the parent theming first and then overrides what differs.
 */
package com.uc.infoflow.yunos.business.menu.popup.item;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;

/**
 * 图文卡片(Card direction：vertical，Text direction: vertical)
 */
public final class ImageTitleSubtitleCard extends ImageTitleCard {
    public TextView subtitleView;

    public ImageTitleSubtitleCard(Context ctx) {
        super(ctx);
    }

    @Override
    protected final void createViews() {
        // This override does not call the parent createViews, so overlayView and accentBar stay
        // null and the parent's applyTheme skips the gradient and the bar.
        setOrientation(LinearLayout.VERTICAL);
        int height = (int) DensityUtil.convertDipToPixels(mContext, 177.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        addView(createCoverImage(), layoutParams);

        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) DensityUtil.convertDipToPixels(mContext, 10.0f);
        layoutParams.bottomMargin = (int) DensityUtil.convertDipToPixels(mContext, 2.0f);
        addView(createTitleView(), layoutParams);

        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = (int) DensityUtil.convertDipToPixels(mContext, 15.0f);
        subtitleView = new TextView(mContext);
        setTextSizeSp(subtitleView, 12);
        subtitleView.setMaxLines(2);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        // The 4dp spacing is cut down to whole pixels before it is passed on as a float.
        float lineSpace = (int) DensityUtil.convertDipToPixels(mContext, 4.0f);
        subtitleView.setLineSpacing(lineSpace, 1.0f);
        addView(subtitleView, layoutParams);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        subtitleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        int horizontalPadding = (int) DensityUtil.convertDipToPixels(mContext, 12.0f);
        subtitleView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // This must come after super.applyTheme, which sets the title white for the overlay
        // layout. Here the title sits on the plain card background, so black replaces the white.
        titleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
    }

}
