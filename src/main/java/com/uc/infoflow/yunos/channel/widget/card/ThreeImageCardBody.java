/*
 * Builds the vertical body of a three-image card: a title, a row of three images, a subtitle that
 * starts hidden, and a bottom bar, stacked in that order. The bottom bar is a ThreeImageBottomBar
 * that calls back into this body's abstract getHostParent. loadImages fills the three images from
 * left to right. onThemeChange colours the texts according to grayTitle and passes the theme on to
 * the bar and to each image; the constructor calls it last, once every view exists.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.view.TitleTextView;
import com.uc.infoflow.yunos.channel.widget.download.BottomBarView;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;

/**
 * 含有3张图的卡片的主体内容。
 * 内部依次包括：
 * 1.标题（titleView）
 * 2.3张并排显示的图（firstImage/secondImage/thirdImage）
 * 3.子标题（subtitleView）
 * 4.底条（footer）
 */
public abstract class ThreeImageCardBody extends LinearLayout {
    TitleTextView titleView;
    TextView subtitleView;
    BottomBarView footer;
    private LinearLayout imagesRow;
    private ImageCardView firstImage;
    private ImageCardView secondImage;
    private ImageCardView thirdImage;
    /**
     * In this class it is read only by onThemeChange: true makes the title "default_grey" and
     * false "default_black", and a change shows at the next onThemeChange call.
     */
    boolean grayTitle;

    public ThreeImageCardBody(Context context) {
        super(context);

        setOrientation(VERTICAL);

        int paddingHorizontal = (int) ResourceUtil.getDimension(R.dimen.infoflow_three_image_padding_horizontal);
        int paddingVerticalTop = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);
        int paddingVerticalBottom = (int) ResourceUtil.getDimension(R.dimen.infoflow_three_image_padding_bottom);
        // This inner text inset is used for the title's side padding, the subtitle's left padding
        // and the footer's left margin, so their text starts at the same x position.
        int paddingText = (int)ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_7);
        setPadding(paddingHorizontal, paddingVerticalTop, paddingHorizontal, paddingVerticalBottom);

        titleView = new TitleTextView(context);
        titleView.setPadding(paddingText, 0, paddingText, 0);
        titleView.setMaxLines(2);
        titleView.setLineSpacing(ResourceUtil.getDimension(R.dimen.infoflow_item_title_title_line_spacing), 1.0F);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(titleView, titleParams);

        imagesRow = new LinearLayout(context);
        imagesRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams imagesRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int imagesRowMarginTop = (int)ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);
        imagesRowParams.topMargin = imagesRowMarginTop;
        addView(imagesRow, imagesRowParams);

        // The image width comes from a dimension. On small-density screens the height is three
        // quarters of the width, truncated, so 121 px wide gives 90 px tall; on other screens the
        // image is square.
        int width = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_multi_image_width);
        int height;
        if (ChannelDrawables.isSmallDensity()) {
            height = (int) (width * 1f / 4 * 3);
        } else {
            height = width;
        }
        firstImage = new ImageCardView(context);
        firstImage.setImageSize(width, height);
        // One params object serves the first and second images, so both get the right margin, and
        // any later edit to it affects both; each image has weight 1 and the fixed height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 1.0F);
        int imageMarginRight = (int) ResourceUtil.getDimension(R.dimen.infoflow_three_image_item_margin);
        layoutParams.rightMargin = imageMarginRight;
        imagesRow.addView(firstImage, layoutParams);

        secondImage = new ImageCardView(context);
        secondImage.setImageSize(width, height);
        imagesRow.addView(secondImage, layoutParams);

        thirdImage = new ImageCardView(context);
        thirdImage.setImageSize(width, height);
        // The third image gets fresh params without a right margin, so no gap follows it at the
        // end of the row.
        imagesRow.addView(thirdImage, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, height, 1.0F));

        subtitleView = new TextView(context);
        // The subtitle is hidden by default and padded on the left only.
        subtitleView.setVisibility(View.GONE);
        subtitleView.setMaxLines(2);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setPadding(paddingText, 0, 0, 0);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_title_subtitle_size));
        subtitleView.setLineSpacing(ResourceUtil.getDimension(R.dimen.infoflow_item_title_subtitle_line_spacing), 1.0F);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int topMargin = (int)ResourceUtil.getDimension(R.dimen.infoflow_single_image_item_margin);
        subtitleParams.topMargin = topMargin;
        addView(subtitleView, subtitleParams);

        footer = new ThreeImageBottomBar(this, context);

        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        footerParams.leftMargin = paddingText;
        int footerMarginTop = (int)ResourceUtil.getDimension(R.dimen.infoflow_three_image_padding_top);
        footerParams.topMargin = footerMarginTop;
        addView(footer, footerParams);
        // This call has to come last because it touches footer and all three images.
        onThemeChange();
    }

    protected abstract ViewParent getHostParent();

    /**
     * Each URL goes to its own image in left-to-right order, and loadUrlDefault is called for
     * every URL as given.
     */
    public final void loadImages(String url1, String url2, String url3) {
        firstImage.loadUrlDefault(url1);
        secondImage.loadUrlDefault(url2);
        thirdImage.loadUrlDefault(url3);
    }

    /**
     * Colours are looked up from the current theme on each call, so calling this again repaints
     * the texts after a theme switch.
     */
    public final void onThemeChange() {
        titleView.setTextColor(ThemeManager.getInstance().theme.getColor(grayTitle ? "default_grey" : "default_black"));
        subtitleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        footer.onThemeChange();

        firstImage.applyTheme();
        secondImage.applyTheme();
        thirdImage.applyTheme();
    }
}
