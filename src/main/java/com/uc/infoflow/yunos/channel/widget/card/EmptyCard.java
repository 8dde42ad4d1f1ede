/*
 * Placeholder card showing grey bars where the title and subtitle go, a grey box where the image
 * goes, and an optional loading icon centered over the box. initViews builds a horizontal row with
 * a weighted title column and an image column to its right. It then calls refreshTheme, which
 * colors the bars and box and sets the loading drawable. Binding and unbinding do nothing, so the
 * card looks the same for any data, and its type is always EMPTY_CARD.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;

public final class EmptyCard extends BaseCard {
    private LinearLayout mContainer;
    private FrameLayout imageContainer;
    private FrameLayout titleContainer;
    private ImageView imageView;
    private ImageView titleBar;
    private ImageView subtitleBar;
    /**
     * Public and hidden at creation; code outside this class decides when to show it.
     */
    public ImageView loadingView;
    public boolean selected = false;

    public EmptyCard(Context context) {
        super(context);
    }

    @Override
    public final void refreshTheme() {
        // Reads views made in initViews, so it must run after it; initViews calls it last. Colors
        // are read from ThemeManager on each call, so calling again after a theme change recolors
        // the bars.
        super.refreshTheme();
        this.titleBar.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
        this.subtitleBar.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
        this.imageView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
        ResourceUtil.setDrawable(this.loadingView, ResourceUtil.getDrawable("infoflow_empty_card_loading.png"));
    }

    @Override
    public final void initViews(Context context) {
        int horizontalPadding =  (int) ResourceUtil.getDimension(R.dimen.infoflow_item_padding);
        int verticalPadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_top_bottom_padding);
        int margin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_image_margin_5);
        this.titleContainer = new FrameLayout(context);
        this.titleBar = new ImageView(context);
        this.subtitleBar = new ImageView(context);
        // Full-width title bar.
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-1, (int) ResourceUtil.getDimension(R
                .dimen.infoflow_item_empty_card_title_height),Gravity.TOP | Gravity.LEFT);
        // The right margins set how far short of the column's edge each bar ends; the subtitle bar
        // takes its own top and right margin dimensions, so the two bars are placed independently.
        titleParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_empty_card_title_top_margin);
        titleParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_empty_card_title_right_margin);
        this.titleContainer.addView(this.titleBar, titleParams);
        FrameLayout.LayoutParams subtitleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.infoflow_item_empty_card_title_height), Gravity.TOP | Gravity.LEFT);
        subtitleParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_empty_card_sub_title_top_margin);
        subtitleParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_empty_card_sub_title_right_margin);
        this.titleContainer.addView(this.subtitleBar, subtitleParams);
        this.imageContainer = new FrameLayout(context);
        this.imageView = new ImageView(context);
        int w;
        int h;
        boolean smallDensity = com.uc.infoflow.yunos.channel.style.ChannelDrawables.isSmallDensity();
        // The placeholder image box uses the smalldensity image dimensions on small-density
        // screens and the regular small image size otherwise.
        if (smallDensity) {
            w = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_smalldensity_small_image_width);
            h = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_smalldensity_small_image_height);
        } else {
            w = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_small_image_width);
            h = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_small_image_height);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.rightMargin = margin;
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;
        this.imageContainer.addView(this.imageView, layoutParams);
        // Hidden by default and centered over the image.
        this.loadingView = new ImageView(context);
        this.loadingView.setVisibility(GONE);
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER;
        this.imageContainer.addView(this.loadingView, loadingParams);
        int cardHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_general_card_height);
        // Full width with weight 1 and a fixed card height, so the title column takes the space
        // the image column leaves; vertical padding is applied as top and bottom margins.
        LinearLayout.LayoutParams titleColumnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cardHeight, 1.0f);
        titleColumnParams.bottomMargin = verticalPadding;
        titleColumnParams.topMargin = verticalPadding;
        this.mContainer = new LinearLayout(context);
        this.mContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.mContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Left padding only, plus a bottom padding of the image margin; no right padding.
        this.mContainer.setPadding(horizontalPadding, 0, 0, margin);
        this.mContainer.addView(this.titleContainer, titleColumnParams);
        LinearLayout.LayoutParams imageColumnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageColumnParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_image_and_title_margin);
        this.mContainer.addView(this.imageContainer, imageColumnParams);
        addView(this.mContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.isLoaded = false;
        refreshTheme();
    }

    /**
     * Ignores position and item; the placeholder content does not change.
     */
    @Override
    public final void bindCard(int position, ArticleBase item) {
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return ChannelTypes.EMPTY_CARD;
    }
}
