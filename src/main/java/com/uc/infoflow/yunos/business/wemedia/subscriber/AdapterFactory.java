/*
 * Converts between ChannelInfo ranking entries and rows of wemedia_rank for the Table base class.
 * The wemedia id is held in title, the name in subTitle and the rank in sourceTag. Scalar fields
 * map one to one, and the followed flag becomes 1 or 0. The article list is turned into a JSON
 * array with four keys per article on read, and parsed back into fresh ArticleInfo objects on
 * write. Columns are matched by identity against these static fields.
 */
package com.uc.infoflow.yunos.business.wemedia.subscriber;

import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.database.Table;
import com.uc.infoflow.yunos.business.subscribe.model.ArticleInfo;
import com.uc.infoflow.yunos.business.subscribe.model.ChannelInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Maps the ranking of accounts ({@link ChannelInfo}, title holding the wemedia id) to the
 * "wemedia_rank" table; the articles of an account are kept as JSON text.
 */
public final class AdapterFactory extends Table {
    public static ColumnInfo WM_ID = new ColumnInfo(String.class, true, "wm_id");
    public static ColumnInfo WM_NAME = new ColumnInfo(String.class, false, "wm_name");
    public static ColumnInfo AVATAR_URL = new ColumnInfo(String.class, false, "avatar_url");
    public static ColumnInfo INTRODUCTION = new ColumnInfo(String.class, false, "introduction");
    public static ColumnInfo IS_FOLLOWED = new ColumnInfo(Integer.class, false, "is_followed");
    public static ColumnInfo RANK = new ColumnInfo(String.class, false, "rank");
    public static ColumnInfo ARTICLES = new ColumnInfo(String.class, false, "articles");
    private ColumnInfo[] columns;

    public AdapterFactory() {
        super(10);
    }

    @Override
    public final String getTableName() {
        return "wemedia_rank";
    }

    @Override
    public final ColumnInfo[] getPropertyArray() {
        if (columns == null) {
            // Created lazily and cached; in this order ARTICLES comes after WM_NAME.
            columns = new ColumnInfo[]{WM_ID, WM_NAME, AVATAR_URL, INTRODUCTION, IS_FOLLOWED, RANK, ARTICLES};
        }
        return columns;
    }

    @Override
    public final Object newData() {
        return new ChannelInfo();
    }

    @Override
    public final Object readValue(Object data, ColumnInfo column) {
        ChannelInfo item = (ChannelInfo) data;
        if (column == WM_ID) {
            return item.title;
        } else if (column == WM_NAME) {
            return item.subTitle;
        } else if (column == AVATAR_URL) {
            return item.avatarUrl;
        } else if (column == INTRODUCTION) {
            return item.description;
        } else if (column == IS_FOLLOWED) {
            // Stored as 1 when subscribed and 0 otherwise; writeValue turns only 1 back into true.
            return item.subscribed ? 1 : 0;
        } else if (column == RANK) {
            return item.sourceTag;
        } else if (column == ARTICLES) {
            if (item.items == null) {
                // A missing list gives a null column rather than an empty array.
                return null;
            }
            JSONArray array = new JSONArray();
            try {
                for (Object o : item.items) {
                    // Every element must be an ArticleInfo; otherwise the cast throws
                    // ClassCastException, which the JSONException catch does not handle.
                    ArticleInfo article = (ArticleInfo) o;
                    // org.json drops a key whose value is null, so an article with a null title is
                    // written without a title key and comes back as an empty string from
                    // optString. For example, two articles give a two-element array string.
                    array.put(new JSONObject().put("rank_list_id", article.id).put("title", article.title)
                            .put("image_url", article.imageUrl).put("url", article.shareUrl));
                }
            } catch (JSONException e) {
                // Any JSON failure makes the whole column null, not just the bad article.
                return null;
            }
            return array.toString();
        }
        return null;
    }

    @Override
    public final void writeValue(Object data, ColumnInfo column, Object value) {
        ChannelInfo item = (ChannelInfo) data;
        if (column == WM_ID) {
            item.title = (String) value;
        } else if (column == WM_NAME) {
            item.subTitle = (String) value;
        } else if (column == AVATAR_URL) {
            item.avatarUrl = (String) value;
        } else if (column == INTRODUCTION) {
            item.description = (String) value;
        } else if (column == IS_FOLLOWED) {
            // Unboxes the value, so it must be a non-null Integer; any value other than 1 reads as
            // not followed.
            item.subscribed = ((Integer) value) == 1;
        } else if (column == RANK) {
            item.sourceTag = (String) value;
        } else if (column == ARTICLES) {
            // Read after the name column, which the articles repeat.
            item.items = new ArrayList();
            // items was replaced just before this try, so text that fails to parse leaves an empty
            // list, or the articles parsed before the bad element.
            try {
                JSONArray array = new JSONArray((String) value);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    ArticleInfo article = new ArticleInfo();
                    article.id = json.optString("rank_list_id");
                    article.title = json.optString("title");
                    // Articles take the account name from subTitle as it stands at this moment;
                    // the JSON carries no name of its own.
                    article.subTitle = item.subTitle;
                    article.imageUrl = json.optString("image_url");
                    article.shareUrl = json.optString("url");
                    item.items.add(article);
                }
            } catch (JSONException e) {
            }
        }
    }
}
