/*
 * Parses a successful response into a list of ArticleItem objects taken from data.articles and
 * passes it to an ArticleListListener. A failed request calls onLoadFailed instead. When no
 * listener is set, neither path does any work, not even parsing.
 */
package com.uc.feed.article;

import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.net.result.NetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ArticleListCallback implements RequestListener {

    final ArticleManager owner;
    final ArticleListListener listener;

    public ArticleListCallback(ArticleManager articleManager,
                               ArticleListListener articleListListener) {
        owner = articleManager;
        listener = articleListListener;
    }

    @Override
    public final void onSuccess(HttpResponse2 response) {
        if (listener != null) {
            JSONObject json = (JSONObject) response.data;
            // The listener always receives a list, which is empty when the body, its "data" object
            // or its "articles" array is missing.
            List articleList = new ArrayList();
            if (json != null) {
                JSONObject dataObj = json.optJSONObject("data");
                if (dataObj != null) {
                    JSONArray articlesObj = dataObj.optJSONArray("articles");
                    if (articlesObj != null)
                        for (int idx = 0; idx < articlesObj.length(); idx++) {
                            // Each entry is added exactly as fromJson returns it, with no id check
                            // as in ArticleDetailCallback, and the list keeps the order of the
                            // array.
                            ArticleItem articleItem = ArticleItem.fromJson(articlesObj.optJSONObject(idx), false);
                            articleList.add(articleItem);
                        }
                }
            }
            listener.onArticlesLoaded(articleList);
        }
    }

    @Override
    public final void onFailure(NetResult errorObject) {
        if (listener != null)
            listener.onLoadFailed();
    }

}
