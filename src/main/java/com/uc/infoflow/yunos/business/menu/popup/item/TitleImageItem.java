/*
 * Horizontal row with a title of up to two lines on the left and a fixed-size image on the right,
 * both centered vertically. The title takes the width left after the image and a 20dp gap, and is
 * cut with an ellipsis after two lines. Callers set the text with setTitle, load the picture into
 * the public imageView, and may change top and bottom padding with setVerticalPadding.
 */
package com.uc.infoflow.yunos.business.menu.popup.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.view.TitleTextView;

public final class TitleImageItem extends BaseItem {
    private int cachedImageWidth;
    public ImageView imageView;
    private TitleTextView titleView;

    public TitleImageItem(Context context) {
        super(context);
    }

    public final void setTitle(String title) {
        this.titleView.setText(title);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        setOrientation(HORIZONTAL);
        int padding = (int) DensityUtil.dpToPx(this.mContext, 12.0f);
        // Left padding is 12dp and the other sides 5dp; setVerticalPadding keeps the same left and
        // right values.
        setPadding(padding, ResourceUtil.dpToPxInt(5.0f), ResourceUtil.dpToPxInt(5.0f), ResourceUtil.dpToPxInt(5.0f));
        this.titleView = new TitleTextView(this.mContext);
        this.titleView.setGravity(Gravity.CENTER_VERTICAL);
        this.titleView.setMaxLines(2);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setLineSpacing(ResourceUtil.getDimension(R.dimen.infoflow_item_title_title_line_spacing), 1.0f);
        this.titleView.setPadding(0, 0, 0, (int) DensityUtil.dpToPx(this.mContext, 4.0f));
        int margin = (int) DensityUtil.dpToPx(this.mContext, 20.0f);
        // Zero width with weight 1 lets the title take whatever width the image and its margin
        // leave.
        LayoutParams lp0 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        lp0.gravity = Gravity.CENTER_VERTICAL;
        lp0.setMargins(0, 0, margin, 0);
        addView(this.titleView, lp0);
        this.imageView = new ImageView(this.mContext);
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Runs inside the base constructor; cachedImageWidth has no initializer, so the value
        // cached here survives.
        int imageWidth = getImageWidth();
        int imageHeight = (int) ResourceUtil.getDimension(R.dimen.wemedia_item_small_image_height);
        LayoutParams lp1 = new LayoutParams(imageWidth, imageHeight);
        lp1.gravity = Gravity.CENTER_VERTICAL;
        addView(this.imageView, lp1);
    }

    /**
     * Reads the width dimension on the first call and caches it; a resource value of 0 would be
     * read again on every call.
     */
    public final int getImageWidth() {
        if (this.cachedImageWidth == 0) {
            this.cachedImageWidth = (int) ResourceUtil.getDimension(R.dimen.wemedia_item_small_image_width);
        }
        return this.cachedImageWidth;
    }

    /**
     * Values are pixels, and non-positive ones fall back to 5dp, e.g. (0, 10) gives a 5dp top and
     * a 10px bottom; left stays 12dp and right 5dp.
     */
    public final void setVerticalPadding(int topPadding, int bottomPadding) {
        int padding = (int) DensityUtil.dpToPx(this.mContext, 12.0f);
        if (topPadding <= 0) {
            topPadding = ResourceUtil.dpToPxInt(5.0f);
        }
        if (bottomPadding <= 0) {
            bottomPadding = ResourceUtil.dpToPxInt(5.0f);
        }
        setPadding(padding, topPadding, ResourceUtil.dpToPxInt(5.0f), bottomPadding);
    }

    @Override
    public final void applyTheme() {
        // Only the image filter and colors change with the theme; padding and sizes stay as they
        // were set.
        applyImageFilter(this.imageView);
        this.titleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        this.imageView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("infoflow_content_image_default"));
    }
}
