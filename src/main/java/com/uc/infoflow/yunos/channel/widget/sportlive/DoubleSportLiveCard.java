/*
 * Feed card that shows two live matches side by side. init builds one DoubleSportLiveView and adds
 * it to the container. bindCard checks that the article is a SportLiveItem of the double-live data
 * type, turns its first two contents into LiveMatchInfo objects and binds them into the view's two
 * slots with indexes 0 and 1. refreshTheme passes theme changes down to the same view.
 */
package com.uc.infoflow.yunos.channel.widget.sportlive;

import android.content.Context;

import com.uc.infoflow.yunos.channel.widget.card.BaseCardWidget;
import com.uc.infoflow.yunos.channel.widget.match.LiveMatchInfo;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.core.model.article.SportLiveItem;
import com.uc.sdk.infoflow.core.model.content.LiveContent;

import java.util.ArrayList;
import java.util.List;

public final class DoubleSportLiveCard extends BaseCardWidget {
    private DoubleSportLiveView view;

    public DoubleSportLiveCard(Context context) {
        super(context);
    }

    @Override
    public final void init(Context context) {
        this.view = new DoubleSportLiveView(context, this);
        addToContainer(this.view);
        this.defaultStyleEnabled = false;
    }

    @Override
    public final void bindCard(int position, ArticleBase articleBase) {
        super.bindCard(position, articleBase);
        // This throws rather than returns, so a wrong data type or a bind before init fails
        // loudly. super.bindCard has already run by this point.
        if (this.view == null || !(articleBase != null && articleBase instanceof SportLiveItem && ChannelTypes.DOUBLE_SPORT_LIVE == articleBase.getDataType())) {
            throw new RuntimeException("Invalid card data or article widget is null. DataType:" + (articleBase == null ? "null" : String.valueOf(articleBase.getDataType())) + " CardType:" + ChannelTypes.DOUBLE_SPORT_LIVE);
        }
        SportLiveItem sportLiveItem = (SportLiveItem) articleBase;
        // With fewer than two contents nothing is rebound, and both slots keep what the previous
        // bind showed. Each content is cast to LiveContent, so any other content type throws
        // ClassCastException.
        if (sportLiveItem.getContents().size() >= 2) {
            List matchList = new ArrayList<>();
            LiveMatchInfo firstInfo = LiveMatchInfo.fromContent((LiveContent) sportLiveItem.getContents().get(0));
            LiveMatchInfo secondInfo = LiveMatchInfo.fromContent((LiveContent) sportLiveItem.getContents().get(1));
            matchList.add(firstInfo);
            matchList.add(secondInfo);
            DoubleSportLiveView doubleSportLiveView = this.view;
            if (matchList.size() >= 2) {
                doubleSportLiveView.firstMatch.bind((LiveMatchInfo) matchList.get(0), 0);
                doubleSportLiveView.secondMatch.bind((LiveMatchInfo) matchList.get(1), 1);
            }
        }
    }

    /**
     * Empty: the bound state stays in the views until the next bindCard overwrites it.
     */
    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return ChannelTypes.DOUBLE_SPORT_LIVE;
    }

    @Override
    public final void refreshTheme() {
        super.refreshTheme();
        if (this.view != null) {
            this.view.refreshTheme();
        }
    }
}
