/*
 * Lays out a horizontal card body: a fixed-size image beside a content area that fills the
 * remaining width. init receives a leftImg flag that decides which side the image sits on, which
 * margin it gets and which bottom padding applies. The views and the content params go into the
 * inherited fields imageCard, content and contentParams.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;

/**
 * 水平布局的卡片主体内容。
 * 内部包括：
 * 1.单张图片显示区imageView
 * 2.内容区（content）
 */
public abstract class HorizontalCardBody extends BaseCardLayout {

    public HorizontalCardBody(Context context, boolean leftImg) {
        super(context, leftImg);
    }

    @Override
    protected final void init(Context context, boolean leftImg) {

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // This value is passed as the bottom padding; left-image cards use their own dimension and
        // right-image cards use the general item vertical padding.
        int imagePaddingTop = leftImg ? (int) ResourceUtil.getDimension(R.dimen.infoflow_general_image_left_padding_top) : (int) ResourceUtil.getDimension(R.dimen.infoflow_item_vertical_padding);
        setPadding((int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12), (int)ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12), (int)ResourceUtil.getDimension(R.dimen.infoflow_item_image_margin_5), imagePaddingTop);

        imageCard = new ImageCardView(context);
        // The same width and height go to setImageSize and to the layout params, so the loaded
        // image matches the view's box.
        int width = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_smalldensity_small_image_width);
        int height = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_smalldensity_small_image_height);
        imageCard.setImageSize(width, height);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        content = new HorizontalCardContent(this, context);
        // Width 0 with weight 1 gives the content all the width that the fixed image and its
        // margin leave.
        contentParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        // The order of the addView calls sets the side: with the image first it sits left and has
        // a right margin toward the content, and with the content first the image sits right and
        // has a left margin.
        if (leftImg) {
            int imageMarginRight = (int) ResourceUtil.getDimension(R.dimen.infoflow_general_image_left_margin);
            params.rightMargin = imageMarginRight;
            addView(imageCard, params);
            addView(content, contentParams);
        } else {
            int imageMarginLeft = (int) ResourceUtil.getDimension(R.dimen.infoflow_general_image_right_margin);
            params.leftMargin = imageMarginLeft;
            addView(content, contentParams);
           addView(imageCard, params);
        }

        // Runs after both imageCard and content exist.
        refreshTheme();
    }

}
