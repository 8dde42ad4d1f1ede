/*
 * Builds a card whose title text is drawn over the bottom of a fixed-height cover image, with a
 * dark gradient between them and a short colored bar just above the title. createViews stacks the
 * views in a RelativeLayout in drawing order. createTitleView and createCoverImage are separate so
 * a subclass can reuse the same title and cover views in another layout. applyTheme colors the
 * views and skips the overlay and bar when they were never created. Callers load the picture
 * through getCoverImage and set text through setTitle.
 */
package com.uc.infoflow.yunos.business.menu.popup.item;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.view.TitleTextView;

/**
 * 图文卡片(Card direction：vertical)，标题叠加在封面图底部。
 */
public class ImageTitleCard extends BaseItem {

    private RelativeLayout mContentLayout;
    /**
     * overlayView and accentBar stay null unless this class's createViews runs, which is why
     * applyTheme checks them.
     */
    protected View overlayView;
    protected View accentBar;
    protected ImageView  coverImage;
    protected TitleTextView  titleView;

    public ImageTitleCard(Context context) {
        super(context);
    }

    public final ImageView getCoverImage() {
        return coverImage;
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected void createViews() {
        super.createViews();
        setOrientation(LinearLayout.VERTICAL);

        mContentLayout = new RelativeLayout(getContext());
        int height = (int) DensityUtil.convertDipToPixels(mContext, 177.0f);
        addView(mContentLayout, LayoutParams.MATCH_PARENT, height);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Children are drawn in the order they are added: the cover first, then the gradient over
        // it, then the title on top, so the text stays readable over any picture.
        mContentLayout.addView(createCoverImage(), lp);

        overlayView = new View(getContext());
        mContentLayout.addView(overlayView, LayoutParams.MATCH_PARENT, height);

        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Anchoring the title to the bottom keeps it at the image's lower edge. The 11dp bottom
        // margin lifts it off that edge, and the title grows upward when it wraps to its second
        // line.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.topMargin = (int) DensityUtil.convertDipToPixels(mContext, 8.0f);
        lp.bottomMargin = (int) DensityUtil.convertDipToPixels(mContext, 11.0f);
        mContentLayout.addView(createTitleView(), lp);

        accentBar = new View(getContext());
        int width = (int) DensityUtil.convertDipToPixels(mContext, 44.0f);
        height = (int) DensityUtil.convertDipToPixels(mContext, 2.0f);
        lp = new RelativeLayout.LayoutParams(width, height);
        // 1001 is the id that createTitleView gives the title, so the 44x2dp bar sits directly
        // above the title text and moves with it. The two ids must stay equal for this placement
        // to hold.
        lp.addRule(RelativeLayout.ABOVE, 1001);
        lp.leftMargin = (int) DensityUtil.convertDipToPixels(mContext, 12.0f);
        mContentLayout.addView(accentBar, lp);
    }

    protected final View createTitleView() {
        titleView = new TitleTextView(mContext);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setLineSpacing(ResourceUtil.getDimension(R.dimen.infoflow_item_title_title_line_spacing), 1.0f);
        titleView.setId(1001);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        return titleView;
    }

    protected final View createCoverImage() {
        coverImage = new ImageView(mContext);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This background shows while no bitmap is set; applyTheme later replaces it with the
        // theme's light grey.
        coverImage.setBackgroundColor(ThemeManager.getInstance().theme.getColor("infoflow_content_image_default"));

        return coverImage;
    }

    @Override
    public void applyTheme() {
        applyImageFilter(coverImage);

        titleView.setTextColor(ThemeManager.getInstance().theme.getColor("absolute_white"));
        int horizontalPadding = (int) DensityUtil.convertDipToPixels(mContext, 12.0f);
        titleView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        coverImage.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));

        if (overlayView != null) {
            // The gradient runs from top to bottom, from fully transparent to a partly opaque
            // black, so it darkens only the lower part where the title sits.
            int[] colors = { 0x0, 0x4d000000 };
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            overlayView.setBackgroundDrawable(gradient);
        }

        if (accentBar != null) {
            accentBar.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
        }
    }
}
