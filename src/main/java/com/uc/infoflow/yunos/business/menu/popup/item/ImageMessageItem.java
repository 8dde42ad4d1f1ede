/*
 * Vertical row for an image message: a 30dp title bar with an icon and a fixed title, then a
 * full-width 157dp image cropped to fill, with 15dp below it. imageView is public so callers can
 * load the picture into it. applyTheme reloads the icon drawable and recolors the title and the
 * image placeholder on each theme change.
 */
package com.uc.infoflow.yunos.business.menu.popup.item;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;

public final class ImageMessageItem extends BaseItem {
    private ImageView icon;
    public ImageView imageView;
    private TextView titleView;

    public ImageMessageItem(Context context) {
        super(context);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleLayout = new LinearLayout(this.mContext);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        // A separate horizontal layout puts icon and title side by side, centered vertically,
        // inside this vertical item.
        addView(titleLayout, ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(this.mContext, 30.0f));
        this.icon = new ImageView(this.mContext);
        titleLayout.addView(this.icon, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.titleView = new TextView(this.mContext);
        this.titleView.setText("图片消息");
        setTextSizeSp(this.titleView, 11.0f);
        LayoutParams lp0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 6dp gap between the icon and the title text.
        lp0.setMargins((int) DensityUtil.dpToPx(this.mContext, 6.0f), 0, 0, 0);
        titleLayout.addView(this.titleView, lp0);
        this.imageView = new ImageView(this.mContext);
        // CENTER_CROP fills the 157dp box and crops the overflow while keeping the aspect ratio.
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int height = (int) DensityUtil.dpToPx(this.mContext, 157.0f);
        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp1.setMargins(0, 0, 0, (int) DensityUtil.dpToPx(this.mContext, 15.0f));
        addView(this.imageView, lp1);
    }

    @Override
    public final void applyTheme() {
        // The filter acts only on the image drawable, not on the placeholder background color set
        // below.
        applyImageFilter(this.imageView);
        applyHorizontalPadding();
        this.imageView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("infoflow_content_image_default"));
        this.titleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        this.icon.setImageDrawable(ResourceUtil.getDrawable("icon_pic.svg"));
    }
}
