/*
 * A feed card for text-only articles, whose content is a TextCardBody holding a title, an optional
 * subtitle and a footer bar. initViews must run before bindCard, which checks the data, fills the
 * body's views from the ArticleItem and gives the footer a click listener. refreshTheme, onShow
 * and onHide pass on to the body or its footer, each guarded against a missing body or footer.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.infoflow.yunos.channel.widget.info.CardItemInfo;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

public final class TextCard extends BaseCard {
    private TextCardBase body;

    public TextCard(Context context) {
        super(context);
    }

    @Override
    public final void initViews(Context context) {
        int padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);
        int paddingV = (int) ResourceUtil.getDimension(R.dimen.infoflow_textcard_margin_vertical);

        body = new TextCardBody(this, context);
        // The left padding uses the 12 margin, the right the smaller image margin 5, and top and
        // bottom the vertical text-card margin.
        body.setPadding(padding, paddingV, (int) ResourceUtil.getDimension(R.dimen.infoflow_item_image_margin_5), paddingV);
        // The body is centered
        // vertically.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(body, layoutParams);
    }

    @Override
    public final void bindCard(int index, ArticleBase cardData) {
        // Throws when initViews has not built the body, or when the data is null, is not an
        // ArticleItem or is not a TEXT card.
        if (body == null
                || !(cardData != null && cardData instanceof ArticleItem && cardData.getCardType() == ChannelTypes.TEXT)) {
            throw new RuntimeException("Invalid card data or widget is null. DataType:" +
                    (cardData != null ? String.valueOf(cardData.getCardType()) : "null") + " CardType:" + ChannelTypes.TEXT);
        }

        ArticleItem cardItem = (ArticleItem) cardData;

        String title = cardItem.getContent().title;
        String subTitle = cardItem.getContent().subtitle;
        boolean read = cardItem.isRead();
        // The title width is the screen width minus the item padding on both sides; for example,
        // 1080 px with 36 px padding gives 1008 px.
        int maxTitleWidth = DeviceUtil.screenWidth - (int) ResourceUtil.getDimension(R.dimen.infoflow_item_padding) * 2;
        body.titleView.setMaxWidth(maxTitleWidth);
        body.titleView.setText(title);
        // The subtitle is also kept on the body, where its emptiness decides whether the subtitle
        // row shows.
        body.subtitleText = subTitle;
        body.subtitleView.setText(body.subtitleText);
        // grayTitle is kept on the body so that a later refreshTheme keeps a read article's title
        // gray instead of resetting it to black.
        body.grayTitle = read;
        body.titleView.setTextColor(ThemeManager.getInstance().theme.getColor(body.grayTitle ? "default_grey" : "default_black"));
        // Only a non-empty subtitle is shown here; TextCardBase.onMeasure can still hide it when
        // the title wraps to two lines.
        body.setSubtitleVisible(!StringUtils.isEmpty(body.subtitleText));
        CardItemInfo info = CardItemInfo.from(cardItem);
        body.footer.bindData(info);
        // The listener built from this card's data is handed to the footer, so footer clicks act
        // on the bound article.
        View.OnClickListener listener = createClickListener(cardData);
        if (body.footer != null) {
            body.footer.clickListener = listener;
        }
    }

    @Override
    public final int getCardType() {
        return ChannelTypes.TEXT;
    }

    @Override
    public final void refreshTheme() {
        super.refreshTheme();
        if (body != null) {
            body.refreshTheme();
        }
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
