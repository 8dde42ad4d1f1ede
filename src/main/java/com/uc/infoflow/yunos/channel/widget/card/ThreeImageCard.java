/*
 * Wraps a ThreeImageCardBody that initViews creates and adds at full width. bindCard fills the
 * body's title, subtitle, read flag, footer data and click handler from an ArticleItem, then loads
 * up to three image URLs. refreshTheme, onShow and onHide pass on to the body or its footer, and
 * they skip that step while the body is still null, that is, before initViews.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.uc.base.util.text.StringUtils;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.sdk.data.model.image.ImageInfo;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.infoflow.yunos.channel.widget.info.CardItemInfo;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

import java.util.List;

/**
 * Card of an article with three images: its title, the first three images side by side, the
 * subtitle and the footer.
 */
public final class ThreeImageCard extends BaseCard {
    private ThreeImageCardBody body;

    public ThreeImageCard(Context context) {
        super(context);
    }

    @Override
    public final void initViews(Context context) {
        // An anonymous subclass whose getHostParent returns this card, so the body reports the
        // card as its parent.
        body = new ThreeImageCardBody(context) {
            @Override
            protected ViewParent getHostParent() {
                return ThreeImageCard.this;
            }
        };
        addView(body, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void bindCard(int index, ArticleBase cardData) {
        // Requires a body and an ArticleItem of type MULTI_IMAGE; anything else throws.
        if (body == null || !(cardData instanceof ArticleItem && cardData.getCardType() == ChannelTypes.MULTI_IMAGE)) {
            // The message reports DataType -1 when cardData is null.
            throw new RuntimeException("Invalid card data or widget is null. DataType:"
                    + (cardData == null ? -1 : cardData.getCardType()) + " CardType:" + ChannelTypes.MULTI_IMAGE);
        }
        ArticleItem item = (ArticleItem) cardData;
        body.titleView.setText(item.getContent().title);
        String subtitle = item.getContent().subtitle;
        body.subtitleView.setText(subtitle);
        // A null or empty subtitle removes its row entirely (GONE) rather than leaving a blank
        // line.
        body.subtitleView.setVisibility(StringUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        body.grayTitle = item.isRead();
        body.onThemeChange();
        body.footer.bindData(CardItemInfo.from(item));
        body.footer.clickListener = createClickListener(cardData);
        // Thumbnails are used when present and non-empty; otherwise the full image list is used,
        // which may itself be null.
        List images = item.getThumbnails() != null && !item.getThumbnails().isEmpty() ? item.getThumbnails() : item.getImages();
        // When there are fewer than three images, null is passed in place of each missing one.
        body.loadImages(url(images, 0), url(images, 1), url(images, 2));
    }

    private static String url(List images, int index) {
        // For example, a list of two images at index 2 fails the size check (2 > 2 is false) and
        // gives null; a null entry also gives null.
        return images != null && images.size() > index && images.get(index) != null
                ? ((ImageInfo) images.get(index)).url : null;
    }

    @Override
    public final int getCardType() {
        return ChannelTypes.MULTI_IMAGE;
    }

    @Override
    public final void refreshTheme() {
        super.refreshTheme();
        if (body != null) {
            body.onThemeChange();
        }
    }

    @Override
    public final void onShow() {
        if (body != null) {
            // Only the footer is told the card is showing.
            body.footer.onShow();
        }
    }

    @Override
    public final void onHide() {
        if (body != null) {
            body.footer.onHide();
        }
    }
}
