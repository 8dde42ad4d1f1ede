package com.uc.infoflow.yunos.channel.util;

import android.text.TextUtils;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

/**
 * Rules about single feed items that the channel's event handler asks.
 */
public final class ItemUtils {
    private ItemUtils() {
    }

    /** An item made on the device (a guide or prompt the app inserts) has no server id. */
    public static boolean isLocalItem(ArticleBase item) {
        return item == null || TextUtils.isEmpty(item.getId());
    }

    /**
     * Whether a click on the article is held back from opening or playing: the caller's verdict
     * stands, and an article that is not on the server is held back as well.
     */
    public static boolean shouldIntercept(ArticleItem article, boolean skip) {
        return skip || isLocalItem(article);
    }
}
