/*
 * Builds a feed card for one article: an image-and-text row picked by screen density, a bottom bar
 * that stays hidden until the row's content reports a toggle, and a subtitle row that also holds
 * the download button. bindCard first checks that the item is an ArticleItem whose data type
 * matches this card's large or small type. It then lets BaseCardWidget set up the download button
 * and sub-item list. Last, it pushes the title, summary, item info, first image and property type
 * into the row and the bottom bar. Theme refresh and footer start/stop are passed on to the row,
 * and theme refresh also to the bottom bar.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.widget.download.BottomBarView;
import com.uc.infoflow.yunos.channel.widget.download.ButtonState;
import com.uc.infoflow.yunos.channel.widget.download.DownloadButton;
import com.uc.infoflow.yunos.channel.widget.info.CardItemInfo;

public final class ArticleCard extends BaseCardWidget {
    private BaseCardLayout cardLayout;
    /**
     * Package-private so FooterVisibilityListener can switch its visibility directly.
     */
    BottomBarView footer;
    /**
     * Picks LARGE_CARD or SMALL_CARD in getCardType; the same flag is handed to the row so it can
     * choose image-left or image-right.
     */
    private boolean large = false;
    private SubtitleLayout subtitleLayout;

    public ArticleCard(Context context, boolean large) {
        super(context);
        // Both row classes share BaseCardLayout's layout code; only the class built differs with
        // density.
        if (ChannelDrawables.isSmallDensity()) {
            this.cardLayout = new SmallDensityCardLayout(this, context, large);
        } else {
            this.cardLayout = new DefaultCardLayout(this, context, large);
        }

        this.large = large;
        // Children go into the container in this order: image-and-text row, bottom bar, subtitle
        // row; addToContainer places each one above the sub-item list if that list exists.
        addToContainer(this.cardLayout);
        this.footer = new ArticleCardFooter(this, context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);
        layoutParams.gravity = Gravity.BOTTOM;
        addCardView(this.footer, layoutParams);
        int horizontalPadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);
        int margin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_image_margin_5);
        this.footer.setPadding(horizontalPadding, 0, margin, 0);
        // Starts hidden; only FooterVisibilityListener, set on the row below, makes it visible
        // again.
        this.footer.setVisibility(View.GONE);
        this.cardLayout.setToggleListener(new FooterVisibilityListener(this));
        this.subtitleLayout = new SubtitleLayout(getContext());
        // getDownloadButton creates the button lazily, so BaseCardWidget.bindCard later reuses and
        // configures this same instance rather than making a new one.
        DownloadButton downloadButton = getDownloadButton();
        downloadButton.setButtonState(ButtonState.IDLE);
        downloadButton.setButtonState(ButtonState.IDLE);
        // Width -2 is WRAP_CONTENT; right and vertically centered, so the button shares the line
        // with the left-aligned subtitle text.
        FrameLayout.LayoutParams downloadParams = new FrameLayout.LayoutParams(-2, (int)
                ResourceUtil.getDimension(R.dimen.infoflow_card_download_button_height));
        downloadParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        this.subtitleLayout.addView(downloadButton, downloadParams);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subtitleParams.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);
        addCardView(this.subtitleLayout, subtitleParams);
    }

    /**
     * Views are built in the constructor; this override does not call super, so
     * BaseCardWidget.initViews and its addHolderView hook do not run for this card.
     */
    @Override
    public final void initViews(Context context) {

    }

    @Override
    public final void bindCard(int position, ArticleBase item) {
        // For example, a card built with large=true has type LARGE_CARD, so an ArticleItem whose
        // getDataType() is SMALL_CARD fails here; a null item fails too and the message prints
        // "null".
        if (this.cardLayout == null || !(item != null && item instanceof ArticleItem && getCardType() == item.getDataType())) {
            throw new RuntimeException("Invalid card data or article widget is null. DataType:" + (item != null ? String.valueOf(item.getDataType()) : "null") + " CardType:" + getCardType());
        }
        ArticleItem articleItem;
        articleItem = (ArticleItem) item;
        // Runs the base binding first, which configures the download button, its DownloadManager
        // listener and the sub-item list when the item is a ContentItem.
        super.bindCard(position, item);
        BaseCardLayout layout = this.cardLayout;
        String title = articleItem.getInfo().title;
        SubtitleLayout subtitleLayout = this.subtitleLayout;
        // True only when the card's current article has both an itemKey and an extraKey; then the
        // summary moves into the subtitle row beside the download button.
        boolean hasValidIds = hasValidIds();
        String subtitle = articleItem.getInfo().summary;
        boolean subtitleVisible = false;
        if (hasValidIds) {
            subtitleLayout.setVisibility(View.VISIBLE);
            subtitleLayout.subtitleView.setText(subtitle);
            subtitleVisible = true;
        } else {
            subtitleLayout.setVisibility(View.GONE);
        }

        // The summary is shown in the subtitle row when that row is visible
        String summary = subtitleVisible ? "" : articleItem.getInfo().summary;
        layout.bindTitle(title, summary, articleItem.shouldShowSubtitle());
        CardItemInfo cardItemInfo = CardItemInfo.fromArticle(articleItem);
        this.cardLayout.setCardInfo(cardItemInfo);
        this.footer.bindInfo(cardItemInfo);
        this.footer.clickListener = createClickListener(item);
        int imageNum = ArticleItem.countImages(articleItem.getImages());
        // With no images imageNum is 0 and loadUrlDefault receives null.
        String imageUrl = imageNum > 0 ? ArticleItem.getFirstImage(articleItem.getImages()).url : null;
        this.cardLayout.loadUrlDefault(imageUrl);
        this.cardLayout.setPropertyType(articleItem.getPropertyType());
        this.cardLayout.setFooterClickListener(createClickListener(item));
    }

    @Override
    public final int getCardType() {
        return this.large ? ChannelTypes.LARGE_CARD : ChannelTypes.SMALL_CARD;
    }

    @Override
    public final void refreshTheme() {
        // The base call themes the download button and list view; this card then themes its row
        // and bottom bar.
        super.refreshTheme();
        if (this.cardLayout != null) {
            this.cardLayout.refreshTheme();
        }
        if (this.footer != null) {
            this.footer.refreshTheme();
        }
    }

    @Override
    public final void unbind() {
    }

    /**
     * Goes to the footer inside the row's content, not to the bottom bar held in the footer field.
     */
    @Override
    public final void startFooter() {
        if (this.cardLayout != null) {
            this.cardLayout.startFooter();
        }
    }

    @Override
    public final void stopFooter() {
        if (this.cardLayout != null) {
            this.cardLayout.stopFooter();
        }
    }
}
