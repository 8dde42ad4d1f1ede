package com.uc.feed.core.sdk.manager;

import android.text.TextUtils;

import com.uc.common.net.http.comment.RequestManager;
import com.uc.feed.article.ArticleListBuilder;
import com.uc.feed.article.ArticleManager;
import com.uc.feed.article.ListState;
import com.uc.feed.core.sdk.constant.FeedConstants;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.lib.feed.core.net.request.UrlRequest;

/**
 * Remembers the row the reader last tapped, removes it from its channel when asked, and
 * reports tracking addresses.
 */
public final class FeedManager {
    private static final FeedManager INSTANCE = new FeedManager();
    public ArticleBase lastClickedItem;
    /** The group whose rows leave with the last tapped row, when that row heads it. */
    public String lastClickedGroup;

    public static FeedManager getInstance() {
        return INSTANCE;
    }

    /**
     * Requests a tracking address; its answer is not used.
     */
    public static void ping(String url) {
        if (!TextUtils.isEmpty(url)) {
            UrlRequest request = new UrlRequest(null, null);
            request.mUrl = url;
            RequestManager.getInstance().submit(request);
        }
    }

    /**
     * REMOVE_ITEM takes the last tapped row out of the channel, and the rows of the group it heads.
     */
    public final void notifyChannel(long channelId, int what) {
        if (what == FeedConstants.REMOVE_ITEM && lastClickedGroup != null) {
            ArticleListBuilder.removeId(ArticleManager.getInstance().getListState(channelId), lastClickedGroup);
            lastClickedGroup = null;
        }
        if (what == FeedConstants.REMOVE_ITEM && lastClickedItem != null) {
            ListState state = ArticleManager.getInstance().getListState(channelId);
            state.items.remove(lastClickedItem);
            if (lastClickedItem.getId() != null) {
                state.idIndex.remove(lastClickedItem.getId());
            }
            lastClickedItem = null;
        }
    }
}
