/*
 * Builds a text-only card: a bold, centered title over a centered body, both inside an inner
 * container with a faint rounded background. createViews creates the container and both texts,
 * which callers fill through the public titleView and bodyView. applyTheme then colors them and
 * sets the container background, so it needs createViews to have run first.
 */
package com.uc.infoflow.yunos.business.menu.popup.item;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;

/**
 * 纯文本卡片(Card direction：vertical)，居中标题加正文
 */
public final class TitleBodyCard extends BaseItem {
    public TextView titleView;
    public TextView  bodyView;
    private LinearLayout mContainer;

    public TitleBodyCard(Context context) {
        super(context);
    }

    @Override
    protected final void createViews() {
        super.createViews();
        mContainer = new LinearLayout(getContext());
        mContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The same 8dp margin goes above and below the container, which sets it apart from
        // neighbouring cards.
        int verticalPadding = (int) DensityUtil.convertDipToPixels(mContext, 8.0f);
        lp.topMargin = verticalPadding;
        lp.bottomMargin = verticalPadding;
        addView(mContainer, lp);
        titleView = new TextView(mContext);
        titleView.setGravity(Gravity.CENTER);
        // Passing the current typeface keeps the font family and only adds bold.
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        setTextSizeSp(titleView, 19);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = (int) DensityUtil.convertDipToPixels(mContext, 8.0f);
        mContainer.addView(titleView, lp);

        bodyView = new TextView(mContext);
        float adjust = DensityUtil.convertDipToPixels(mContext, 7.0f);
        bodyView.setLineSpacing(adjust, 1.0f);
        bodyView.setGravity(Gravity.CENTER_HORIZONTAL);
        setTextSizeSp(bodyView, 15);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int horizontalPadding = (int) DensityUtil.convertDipToPixels(mContext, 5);
        lp.leftMargin = horizontalPadding;
        lp.rightMargin = horizontalPadding;
        mContainer.addView(bodyView, lp);
    }

    @Override
    public final void applyTheme() {
        bodyView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        // The body uses the same black as the title but at 60% opacity, which makes it lighter
        // without needing a separate color.
        bodyView.setAlpha(0.6f);
        titleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));

        Drawable draw = ResourceUtil.getDrawable("corner.9.png");
        // An alpha of 12 out of 255 leaves the nine-patch almost transparent, so it only hints at
        // the rounded box.
        draw.setAlpha(12);
        mContainer.setBackgroundDrawable(draw);
        applyHorizontalPadding();
    }
}
