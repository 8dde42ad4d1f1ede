/*
 * Builds the vertical body of a card: a fixed-height image in a frame, a title of up to two lines,
 * a subtitle row that starts hidden, and a bottom bar. The constructor adds these in that order,
 * which is their top-to-bottom order on screen, and it applies theme colours as its last step. The
 * bottom bar is a CardBodyBottomBar that asks this body's getHostParent for its host, so each
 * subclass supplies that parent. Theme changes go through onThemeChange, which colours the texts
 * according to grayTitle and passes the change on to the bar and the image.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.view.TitleTextView;
import com.uc.infoflow.yunos.channel.widget.download.BottomBarView;
import com.uc.infoflow.yunos.channel.widget.download.DownloadButton;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;

/**
 * 垂直布局的卡片主体内容。
 * 内部依次包括：
 * 1.单张下载图片显示区（imageView）
 * 2.标题（titleView）
 * 3.子标题（subtitleView）
 * 4.底条（footer）
 */
public abstract class CardBody extends LinearLayout {
    ImageCardView imageView;
    /**
     * The image's own layout params, kept as a field; editing them in place changes the image's
     * size or margins only after a new layout pass.
     */
    FrameLayout.LayoutParams params;
    private FrameLayout imageContainer;
    TitleTextView titleView;
    View coverView;
    TextView subtitleView;
    /**
     * Horizontal row that holds subtitleView; it starts GONE, so it takes no space until other
     * code makes it visible.
     */
    LinearLayout subtitleContainer;
    BottomBarView footer;
    /** The card's download button, in the subtitle row once the card puts it there. */
    DownloadButton downloadButton;
    /**
     * In this class it is read only by onThemeChange: true colours the title "default_grey" and
     * false "default_black", and a change shows only after the next onThemeChange call.
     */
    boolean grayTitle;

    public CardBody(Context context) {
        super(context);

        setOrientation(VERTICAL);
        // Only bottom padding is set; the top and sides stay 0, so the image frame spans the
        // body's full width.
        setPadding(0, 0, 0, (int) ResourceUtil
                .getDimension(R.dimen.infoflow_item_vertical_padding));

        imageContainer = new FrameLayout(context);
        imageView = new ImageCardView(context);
        // The image height is fixed from a dimension, while its width matches the parent.
        int height = (int) ResourceUtil
                .getDimension(R.dimen.infoflow_item_small_image_height);
        params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);

        imageContainer.addView(imageView, params);
        addView(imageContainer, LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);

        // One horizontal inset is applied to the title, the subtitle row and the bottom bar, so
        // their text lines up while the image above runs edge to edge.
        int padding = (int) ResourceUtil
                .getDimension(R.dimen.infoflow_item_text_margin_12);

        titleView = new TitleTextView(context);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setLineSpacing(
                ResourceUtil
                        .getDimension(R.dimen.infoflow_item_title_title_line_spacing),
                        1.0f);
        titleView.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = (int)ResourceUtil.getDimension(R.dimen.infoflow_single_image_margin_top);

        addView(titleView, titleParams);
        subtitleContainer = new LinearLayout(context);
        subtitleContainer.setVisibility(GONE);
        subtitleContainer.setGravity(Gravity.CENTER_VERTICAL);
        subtitleContainer.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams subtitleContainerParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        subtitleContainerParams.topMargin = (int) ResourceUtil
                .getDimension(R.dimen.infoflow_item_subline_top_margin_6);
        addView(subtitleContainer, subtitleContainerParams);

        subtitleView = new TextView(context);
        subtitleView.setMaxLines(2);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil
                .getDimension(R.dimen.infoflow_item_title_subtitle_size));
        subtitleView.setLineSpacing(
                ResourceUtil
                        .getDimension(R.dimen.infoflow_item_title_subtitle_line_spacing),
                        1.0f);
        // Width 0 with weight 1 lets the subtitle take whatever width the row's other children
        // leave, such as the space beside a download button placed in the same row.
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT, 1f);
        subtitleContainer.addView(subtitleView, subtitleParams);
        // The bar keeps a reference to this body, so its host lookup ends in this class's abstract
        // getHostParent.
        footer = new CardBodyBottomBar(this, context);

        footer.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.topMargin = (int) ResourceUtil
                .getDimension(R.dimen.infoflow_item_subline_top_margin_6);
        addView(footer, bottomParams);
        // This call has to come last because it touches footer and imageView, which are still null
        // earlier in the constructor.
        onThemeChange();
    }

    /**
     * Host parent for the bottom bar; each concrete body decides which ancestor that is.
     */
    protected abstract ViewParent getHostParent();

    /**
     * Both text colours are fetched from the current theme on each call, so calling this again
     * after a theme switch or a grayTitle change repaints the texts.
     */
    public final void onThemeChange() {
        titleView
        .setTextColor(ThemeManager
                .getInstance()
                .theme
                .getColor(
                        this.grayTitle ? "default_grey"
                                : "default_black"));
        subtitleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));

        footer.onThemeChange();
        imageView.applyTheme();
    }
}
