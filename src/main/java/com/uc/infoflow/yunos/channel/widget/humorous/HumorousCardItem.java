/*
 * Feed card for the humorous channel type. createContentView builds a HumorousCardView that holds
 * a HumorousImageView. bind sizes that image from the article's cover and hands the article to the
 * card view. The item passes itself as the action listener to both child views, so their actions
 * come back to it. onRecycle reapplies theme colors to the divider, the image and the card.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.data.model.image.ImageInfo;

public final class HumorousCardItem extends BaseCard {
    private HumorousCardView cardView;
    private int padding;
    private HumorousImageView imageView;

    public HumorousCardItem(Context context) {
        super(context);
        setDividerLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                (int) ResourceUtil.getDimension(R.dimen.infoflow_item_humorous_btm_divider_height),
                android.view.Gravity.BOTTOM));
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        setDividerColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
        imageView.applyTheme();
        cardView.applyTheme();
    }

    @Override
    public final void createContentView(Context context) {
        // bind and onRecycle dereference cardView and imageView, so both expect this method to
        // have run first.
        cardView = new HumorousCardView(context, this);
        padding = (int) ResourceUtil
                .getDimension(R.dimen.infoflow_humorous_card_left_right_padding);
        imageView = new HumorousImageView(context, this);
        cardView.addContentView(imageView);
        addView(cardView);
        applyDefaultStyle = false;
    }

    @Override
    public final void bind(int pos, ArticleBase articleBase) {
        // Null data, or any data type other than the humorous card type, is rejected with a
        // RuntimeException rather than skipped.
        boolean isValid = articleBase != null
                && ChannelTypes.CARD_TYPE_HUMOROUS == articleBase.getDataType();
        if (!isValid) {
            throw new RuntimeException("Invalid card data. DataType:"
                    + (articleBase == null ? "null" : articleBase.getDataType()) + " CardType:"
                    + ChannelTypes.CARD_TYPE_HUMOROUS);
        } else {
            ArticleItem article = (ArticleItem) articleBase;

            ImageInfo coverPP = ArticleItem.getCoverImage(article.getContentInfo());
            // Example: a screen width of 1080 and padding of 24 give imgWidth 1032, and a 600x400
            // cover then gets imgHeight 400*1032/600 = 688. A missing cover or a non-positive
            // dimension loads a null URL and leaves the layout params as they were.
            if (coverPP != null && coverPP.width > 0 && coverPP.height > 0) {
                // scale the cover to the card width, keeping its aspect ratio
                int imgWidth = DeviceUtil.screenWidth - padding * 2;
                int imgHeight = (int) ((float) (coverPP.height * imgWidth) / (float) coverPP.width);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(
                        imgWidth, imgHeight));
                imageView.setImageSize(imgWidth, imgHeight);
                imageView.loadUrlDefault(coverPP.url);
            } else {
                imageView.loadUrlDefault(null);
            }

            cardView.bindData(article);
        }
    }

    @Override
    public final void unbind() {}

    @Override
    public final int getCardType() {
        return ChannelTypes.CARD_TYPE_HUMOROUS;
    }
}
