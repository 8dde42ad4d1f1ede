package com.uc.feed.client.core.data.model;

import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.feed.model.data.content.ConstellationData;
import com.uc.feed.util.FeedHelper;

import org.json.JSONObject;

/**
 * A constellation card: the sign the reader chose and its reading.
 */
public class ArticleDetail extends ContentItem {

    public ArticleDetail(ConstellationData data) {
        super(data != null ? data : new ConstellationData());
    }

    private ConstellationData constellation() {
        return (ConstellationData) data;
    }

    public final String getName() {
        return constellation().name;
    }

    public final void setName(String name) {
        constellation().name = name;
    }

    /**
     * A new reading from json for the same card: the old card's id, key, channel and order are
     * kept.
     */
    public static ArticleDetail fromJson(JSONObject json, ArticleDetail old) {
        ConstellationData data = (ConstellationData) FeedHelper.bind(new ConstellationData(), json);
        if (old != null) {
            if (data.id == null) {
                data.id = old.getId();
            }
            if (data.name == null) {
                data.name = old.getName();
            }
        }
        ArticleDetail detail = new ArticleDetail(data);
        if (old != null) {
            detail.setKey(old.getKey());
            detail.setParentId(old.getParentId());
            detail.channelId = old.channelId;
            detail.setOrder(old.getOrder());
        }
        return detail;
    }
}
