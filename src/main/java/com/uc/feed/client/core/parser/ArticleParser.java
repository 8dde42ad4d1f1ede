/*
 * Turns a page's JSON into an ArticleResponse by reading the data object's articles array and
 * building one ArticleItem per entry.
 */
package com.uc.feed.client.core.parser;

import com.uc.feed.client.core.net.response.ArticleResponse;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads a page of articles: {"data":{"articles":[...]}}; items stays null when there are none.
 */
public final class ArticleParser {

    public static ArticleResponse parse(JSONObject json) {
        ArticleResponse response = new ArticleResponse();
        JSONObject data = json == null ? null : json.optJSONObject("data");
        JSONArray articles = data == null ? null : data.optJSONArray("articles");
        // A missing or empty array leaves items null rather than empty, so callers must check for
        // null.
        if (articles != null && articles.length() > 0) {
            response.body.items = new ArrayList();
            for (int i = 0; i < articles.length(); i++) {
                ArticleItem item = ArticleItem.fromJson(articles.optJSONObject(i), false);
                // Entries that ArticleItem.fromJson cannot build are skipped, so items may be
                // shorter than the array.
                if (item != null) {
                    response.body.items.add(item);
                }
            }
        }
        return response;
    }
}
