/*
 * A feed card for an article with a title, a subtitle, one large image and a footer, built on
 * BaseCardWidget. The constructor creates a CardBodyHost, puts the widget's download button into
 * the body's subtitle row and adds the body to the container; initViews does nothing. bindCard
 * checks the data and lets the base class bind first. It then fills the title, subtitle and
 * footer, sizes the image view from the first thumbnail and hands it that image's URL. Theme, show
 * and hide calls pass on to the body, its footer and the list view.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.ButtonState;
import com.uc.infoflow.yunos.channel.widget.download.DownloadButton;
import com.uc.infoflow.yunos.channel.widget.info.CardItemInfo;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.data.model.image.ImageInfo;

public final class TextImageCard extends BaseCardWidget {
    private int padding = 0;

    private CardBody body;

    public TextImageCard(Context context) {
        super(context);
        padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_padding);

        body = new CardBodyHost(this, context);
        // The button state is reset to NORMAL before the button is placed in the layout.
        getDownloadButton().setButtonState(ButtonState.NORMAL);
        DownloadButton button = getDownloadButton();
        // The download button sits in the subtitle row, added only once.
        if (body.downloadButton != button) {
            // The reference check keeps addView from being called on a button that already has
            // this parent; Android throws when a child that already has a parent is added.
            body.downloadButton = button;
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    (int) ResourceUtil.getDimension(R.dimen.infoflow_card_download_button_height));
            // The left margin separates the button from the subtitle text in the same row.
            buttonParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_single_image_item_margin);
            body.subtitleContainer.addView(body.downloadButton, buttonParams);
        }
        addToContainer(body);
    }

    @Override
    public final void refreshTheme() {
        super.refreshTheme();
        if (body != null) {
            body.onThemeChange();
        }
        // listView comes from the base widget and is only refreshed when present.
        if (listView != null) {
            listView.refreshTheme();
        }
    }

    @Override
    public final void initViews(Context context) {
    }

    @Override
    public final void bindCard(int index, ArticleBase cardData) {
        // Throws when the body is missing, or when the data is null, is not an ArticleItem or is
        // not a TEXT_IMAGE card.
        if (body == null
                || !(cardData != null && cardData instanceof ArticleItem && cardData.getCardType() == ChannelTypes.TEXT_IMAGE)) {
            throw new RuntimeException(
                    "Invalid card data or image widget is null. DataType:" + (cardData == null ? "null" : String.valueOf(cardData.getCardType()))
                            + " CardType:" + ChannelTypes.TEXT_IMAGE);
        }
        super.bindCard(index, cardData);

        ArticleItem cardItem = (ArticleItem) cardData;

        String title = cardItem.getContent().title;
        String subTitle = cardItem.getContent().subtitle;
        // grayTitle is set first because the title color below is chosen from it.
        body.grayTitle = cardItem.isRead();
        // With no title the view is hidden and its old text is left in place; it shows again only
        // when a later bind has a title.
        if (StringUtils.isNotEmpty(title)) {
            body.titleView.setVisibility(View.VISIBLE);
            body.titleView.setText(title);
            body.titleView.setTextColor(ThemeManager.getInstance().theme.getColor(body.grayTitle ? "default_grey" : "default_black"));
        } else {
            body.titleView.setVisibility(View.GONE);
        }
        // Hiding the whole subtitle container also hides the download button, which sits in that
        // row.
        if (StringUtils.isEmpty(subTitle)) {
            body.subtitleContainer.setVisibility(View.GONE);
        } else {
            body.subtitleContainer.setVisibility(View.VISIBLE);
            body.subtitleView.setText(subTitle);
        }
        CardItemInfo info = CardItemInfo.from(cardItem);
        body.footer.bindData(info);
        body.imageView.setImageStyle(cardItem.getImageStyle());
        View.OnClickListener listener = createClickListener(cardData);
        if (body.footer != null) {
            body.footer.clickListener = listener;
        }

        int screenWidth = DeviceUtil.screenWidth;
        int screenHeight = DeviceUtil.screenHeight;
        ImageInfo image = ArticleItem.getFirstImage(cardItem.getThumbnails());
        int drawWidth = screenWidth;
        int drawHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_small_image_height);
        int maxHeight = (int) (screenHeight * 2f / 3);
        // Full width, keeping the aspect ratio, at most two thirds of the screen high.
        if (image != null && image.width > 0 && image.height > 0) {
            // Example: on a 1080x1920 screen, a 600x800 image gives 800*1080/600 = 1440, which is
            // capped at 1920*2/3 = 1280. Without a positive image size, the width stays the screen
            // width and the height stays the small-image dimension.
            drawWidth = screenWidth;
            drawHeight = (int) ((float) (image.height * drawWidth) / image.width);
            drawHeight = Math.min(drawHeight, maxHeight);
        }

        // Only the height follows the image.
        body.params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The body's params object is changed in place and set again, so the new height takes
        // effect on each bind.
        body.params.height = drawHeight;
        body.imageView.setLayoutParams(body.params);
        body.imageView.setImageSize(drawWidth, drawHeight);
        // A missing first image passes an empty URL rather than null.
        body.imageView.setImageUrl(image == null ? "" : image.url);
        // Action 133 goes through handleAction with no extra arguments, after the image view is
        // sized and given its URL.
        handleAction(133, null, null);
    }

    @Override
    public final int getCardType() {
        return ChannelTypes.TEXT_IMAGE;
    }

    @Override
    public final void unbind() {

    }

    @Override
    public final void onShow() {
        if (body != null) {
            if (body.footer != null) {
                body.footer.onShow();
            }
        }
    }

    @Override
    public final void onHide() {
        if (body != null) {
            if (body.footer != null) {
                body.footer.onHide();
            }
        }
    }

}
