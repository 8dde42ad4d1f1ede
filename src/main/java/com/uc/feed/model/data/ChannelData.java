/*
 * Parses one channel page's JSON into two ordered entry lists and eight maps keyed by content id,
 * one map per kind. parse fills the lists from "items" and "pinned" and fills each map through
 * readMap from the top-level object of the matching name. It then rebuilds each special's members
 * so that every member is created as its own kind. An entry's type uses the same names as those
 * top-level keys. Its id is a key in the matching map. The getters return the live maps, so
 * changes made by a caller are seen by every other holder.
 */
package com.uc.feed.model.data;

import com.uc.feed.model.data.content.ArticleData;
import com.uc.feed.model.data.content.ConstellationData;
import com.uc.feed.model.data.content.SpecialData;
import com.uc.feed.model.data.content.SpecialMember;
import com.uc.feed.model.data.content.SportLiveData;
import com.uc.feed.model.data.content.StockData;
import com.uc.feed.model.data.content.TopicData;
import com.uc.feed.model.data.content.WemediaArticleData;
import com.uc.feed.model.data.content.WemediaData;
import com.uc.feed.model.item.RankListItem;
import com.uc.feed.util.FeedHelper;
import com.uc.sdk.infoflow.core.model.entity.wemedia.SpecialArticleData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One page of a channel: the order of its entries (pinned ones first) and the contents they
 * name, by kind and id.
 */
public class ChannelData {
    public List<ChannelEntry> entries;
    public List<ChannelEntry> pinned;
    /**
     * The maps have no order; display order comes only from entries and pinned.
     */
    private final HashMap articles = new HashMap();
    private final HashMap specials = new HashMap();
    private final HashMap sportLives = new HashMap();
    private final HashMap stocks = new HashMap();
    private final HashMap topics = new HashMap();
    private final HashMap wemedias = new HashMap();
    private final HashMap constellations = new HashMap();
    private final HashMap rankLists = new HashMap();

    /**
     * Reads {"items":[{"id","type"}], "pinned":[...], "articles":{id:{...}}, "specials":{...},
     * ...}. Null for null JSON.
     */
    public static ChannelData parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        ChannelData data = new ChannelData();
        data.entries = FeedHelper.createList(ChannelEntry.class, json.optJSONArray("items"));
        data.pinned = FeedHelper.createList(ChannelEntry.class, json.optJSONArray("pinned"));
        // A missing or non-object section leaves its map empty, since readMap returns at once on
        // null.
        readMap(json.optJSONObject("articles"), ArticleData.class, data.articles);
        readMap(json.optJSONObject("specials"), SpecialData.class, data.specials);
        readMap(json.optJSONObject("sportlives"), SportLiveData.class, data.sportLives);
        readMap(json.optJSONObject("stocks"), StockData.class, data.stocks);
        readMap(json.optJSONObject("topics"), TopicData.class, data.topics);
        readMap(json.optJSONObject("wemedias"), WemediaData.class, data.wemedias);
        readMap(json.optJSONObject("constellations"), ConstellationData.class, data.constellations);
        readMap(json.optJSONObject("ranklist"), RankListItem.class, data.rankLists);
        // This runs after readMap, so the typed members replace whatever FeedHelper.create put in
        // members. The special is found again in "specials" by its id, which matches its key
        // whenever readMap took the id from that key.
        for (Iterator it = data.specials.values().iterator(); it.hasNext();) {
            SpecialData special = (SpecialData) it.next();
            special.members = readMembers(json.optJSONObject("specials").optJSONObject(special.id).optJSONArray("members"));
        }
        return data;
    }

    private static void readMap(JSONObject json, Class type, HashMap map) {
        if (json == null) {
            return;
        }
        // Each key of the section becomes one candidate value, created as the given type from the
        // object under that key.
        for (Iterator keys = json.keys(); keys.hasNext();) {
            String key = (String) keys.next();
            Object value = FeedHelper.create(type, json.optJSONObject(key));
            if (value instanceof RankListItem) {
                // A ranking card also gets its data object filled from the same JSON, so fields
                // held there are read as well.
                FeedHelper.bind(((RankListItem) value).getData(), json.optJSONObject(key));
            }
            // An id absent from the body falls back to the map key. For example,
            // "articles":{"a1":{"title":"x"}} yields an ArticleData with id "a1". RankListItem is
            // not a SpecialMember, so it has its own branch.
            if (value instanceof SpecialMember && ((SpecialMember) value).id == null) {
                ((SpecialMember) value).id = key;
            } else if (value instanceof RankListItem && ((RankListItem) value).getId() == null) {
                ((RankListItem) value).setId(key);
            }
            // A null result from FeedHelper.create is not stored, so the key is absent from the
            // map.
            if (value != null) {
                map.put(key, value);
            }
        }
    }

    /**
     * A special's members, each made as the kind its "type" names; a member of an unknown kind
     * stays a plain SpecialMember.
     */
    private static List readMembers(JSONArray array) {
        List members = FeedHelper.createList(SpecialMember.class, null);
        if (array == null) {
            return members;
        }
        // Members keep the array's order. Elements that are not JSON objects are skipped.
        for (int i = 0; i < array.length(); i++) {
            JSONObject member = array.optJSONObject(i);
            if (member != null) {
                // optString gives "" for a missing type, which memberType maps to plain
                // SpecialMember.
                members.add(FeedHelper.create(memberType(member.optString("type")), member));
            }
        }
        return members;
    }

    /**
     * Uses the same names as the page's top-level sections, plus "wemedia_articles" and
     * "special_articles", which have no map of their own. "ranklist" is not listed here, so a
     * ranking member stays a SpecialMember.
     */
    private static Class memberType(String type) {
        if ("articles".equals(type)) {
            return ArticleData.class;
        } else if ("constellations".equals(type)) {
            return ConstellationData.class;
        } else if ("specials".equals(type)) {
            return SpecialData.class;
        } else if ("sportlives".equals(type)) {
            return SportLiveData.class;
        } else if ("stocks".equals(type)) {
            return StockData.class;
        } else if ("topics".equals(type)) {
            return TopicData.class;
        } else if ("wemedias".equals(type)) {
            return WemediaData.class;
        } else if ("wemedia_articles".equals(type)) {
            return WemediaArticleData.class;
        } else if ("special_articles".equals(type)) {
            return SpecialArticleData.class;
        }
        return SpecialMember.class;
    }

    /**
     * Returns the map itself, not a copy.
     */
    public final HashMap getArticles() { return articles; }
    public final HashMap getSpecials() { return specials; }
    public final HashMap getSportLives() { return sportLives; }
    public final HashMap getStocks() { return stocks; }
    public final HashMap getTopics() { return topics; }
    public final HashMap getWemedias() { return wemedias; }
    public final HashMap getConstellations() { return constellations; }
    public final HashMap getRankLists() { return rankLists; }
}
