/*
 * Turns a successful detail response into one ArticleItem, built from the "data" object of the
 * JSON body, and hands it to the listener. Failures are ignored, so the listener only ever hears
 * about an item that parsed and has a non-empty id.
 */
package com.uc.feed.article;

import android.text.TextUtils;

import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.net.result.NetResult;

import org.json.JSONObject;

public final class ArticleDetailCallback implements RequestListener {

    final ArticleManager owner;
    final ArticleLoadListener listener;

    public ArticleDetailCallback(ArticleManager articleManager,
                                 ArticleLoadListener articleLoadListener) {
        owner = articleManager;
        listener = articleLoadListener;
    }

    @Override
    public final void onSuccess(HttpResponse2 response) {
        ArticleItem item = null;
        JSONObject json = (JSONObject) response.data;
        if (json == null) {
            item = null;
        } else {
            item = ArticleItem.fromJson(json.optJSONObject("data"), false);
        }
        // A null body, a null parse result or an empty id all end here with no callback at all.
        if (item != null && !TextUtils.isEmpty(item.getId()) && listener != null) {
            listener.onArticleLoaded(item);
        }
    }

    @Override
    public final void onFailure(NetResult errorObject) {}
}
