package com.uc.infoflow.yunos.base.stat;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.util.text.StringUtils;
import com.uc.feed.sdk.core.model.article.ArticleBase;

/**
 * The feed list's item stats. Clicks go to HomeStatReporter's click report; the action panel of
 * an item and the clicks on ads are reported here.
 */
public final class StatsHelper {
    private static final StatsHelper sInstance = new StatsHelper();

    public static StatsHelper getInstance() {
        return sInstance;
    }

    /** An item opened: its article read. */
    public final void statItemOpen(long channelId, ArticleBase article, int openFrom, boolean isReadArticle) {
        HomeStatReporter.getInstance().reportClick(channelId, article, openFrom, isReadArticle);
    }

    /** An action on an item, from the given source (see HomeStatReporter.reportClickWithType). */
    public final void statItemAction(long channelId, ArticleBase article, int openFrom, boolean isReadArticle, String from) {
        HomeStatReporter.getInstance().reportClickWithType(channelId, article, openFrom, isReadArticle, from);
    }

    public final void statItemClick(long channelId, ArticleBase article, int openFrom) {
        HomeStatReporter.getInstance().reportClickDefault(channelId, article, openFrom);
    }

    /** The action panel of an item shown, of the given style. */
    public static void statActionPanel(long channelId, int style) {
        StatClient.send("infoflow", new EventBuilder().put("ev_ct", "card_op").put("ev_ac", "panel")
                .put("ch_id", String.valueOf(channelId)).put("style", String.valueOf(style)));
    }

    /** The we-media home was entered from a card: how, whose page, from which channel. */
    public static void statWeMediaEntry(String enterOp, String mediaId, long channelId) {
        StatClient.send("wemedia", new EventBuilder().put("ev_ct", "wemedia_home").put("ev_ac", "entry")
                .put("enter_op", enterOp).put("wm_id", StringUtils.toSafeString(mediaId))
                .put("ch_id", String.valueOf(channelId)));
    }

    /** A click on an ad: where the ad was, its host, item, reco id and ad detail. */
    public static void statAd(int adPosition, String host, String itemId, String recoId, boolean isCount,
            String adId, String adSource, String adSlot) {
        StatClient.send("infoflow", new EventBuilder().put("ev_ct", "yf_tech").put("ev_ac", "ad_click")
                .put("type", String.valueOf(adPosition)).put("host", StringUtils.toSafeString(host))
                .put("card_id", StringUtils.toSafeString(itemId)).put("reco_id", StringUtils.toSafeString(recoId))
                .put("count", isCount ? "1" : "0").put("ad_id", StringUtils.toSafeString(adId))
                .put("ad_source", StringUtils.toSafeString(adSource)).put("ad_slot", StringUtils.toSafeString(adSlot)));
    }
}
