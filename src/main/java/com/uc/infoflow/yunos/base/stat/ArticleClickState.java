package com.uc.infoflow.yunos.base.stat;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.util.text.StringUtils;
import com.uc.feed.sdk.core.model.ArticleInfo;
import com.uc.feed.sdk.core.model.ItemClickStat;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.sdk.core.model.channel.ChannelItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The feed's click session: the items shown and clicked since the session began, with the article
 * being read (clickInfo, opened at clickTime). commit() reports what the session holds and clears
 * it; the read article goes with its reading time.
 */
public final class ArticleClickState {
    /** The clicks of a session, in order. */
    public static final class ClickRecord {
        public final List<ItemClickStat> items = new ArrayList<ItemClickStat>();
    }

    private static final ArticleClickState sInstance = new ArticleClickState();

    public final ClickRecord clickRecord = new ClickRecord();
    private final List<String> shown = new ArrayList<String>();
    /** The session's id; null while there is none. */
    public String currentSession;
    public long startTime;
    public long clickTime = -1;
    public ItemClickStat clickInfo;

    public static ArticleClickState getInstance() {
        return sInstance;
    }

    /** A click on an article, or null for no article or one without an id. */
    public static ItemClickStat buildClickStat(ArticleBase article, boolean withExtra) {
        if (article == null || StringUtils.isEmpty(article.getId())) {
            return null;
        }
        ItemClickStat stat = new ItemClickStat();
        stat.id = article.getId();
        stat.channelId = article.getChannelId();
        stat.time = System.currentTimeMillis();
        if (withExtra) {
            stat.extra = new JSONObject();
        }
        return stat;
    }

    public static ItemClickStat buildClickInfo(ArticleBase article, boolean withExtra) {
        return buildClickStat(article, withExtra);
    }

    /** Reports a change of the channel list: the ids added and the ids removed. */
    public static void statChannelChange(List oldChannels, List newChannels) {
        List added = new ArrayList(newChannels == null ? new ArrayList() : newChannels);
        List removed = new ArrayList(oldChannels == null ? new ArrayList() : oldChannels);
        if (oldChannels != null) {
            added.removeAll(oldChannels);
        }
        if (newChannels != null) {
            removed.removeAll(newChannels);
        }
        if (!added.isEmpty() || !removed.isEmpty()) {
            StatClient.send("infoflow", new EventBuilder().put("ev_ct", "channel").put("ev_ac", "edit")
                    .put("add", idsOf(added)).put("del", idsOf(removed)));
        }
    }

    /** The channels' ids, as a JSON array's text. */
    private static String idsOf(List channels) {
        JSONArray ids = new JSONArray();
        for (Object channel : channels) {
            ids.put(((ChannelItem) channel).id);
        }
        return ids.toString();
    }

    /** An article shown; each is counted once a session. */
    public final synchronized void statArticleShow(ArticleBase article) {
        if (article != null && !StringUtils.isEmpty(article.getId()) && !shown.contains(article.getId())) {
            if (currentSession == null) {
                refreshSession();
            }
            shown.add(article.getId());
        }
    }

    public final void track(ArticleBase article) {
        statArticleShow(article);
    }

    /** An article favored from its list at the given position. */
    public final synchronized void record(ArticleInfo article, int position) {
        ItemClickStat stat = statOf(article);
        if (stat != null) {
            stat.position = position;
            clickRecord.items.add(stat);
        }
    }

    /** An action (4: favorite) on the article being read. */
    public final synchronized void onArticleAction(ArticleInfo article, int action) {
        ItemClickStat stat = statOf(article);
        if (stat != null) {
            try {
                stat.extra = new JSONObject().put("action", action);
            } catch (JSONException e) {
                // "action" is a valid name: not reached.
            }
            clickRecord.items.add(stat);
        }
    }

    private static ItemClickStat statOf(ArticleInfo article) {
        if (article == null || StringUtils.isEmpty(article.articleId)) {
            return null;
        }
        ItemClickStat stat = new ItemClickStat();
        stat.id = article.articleId;
        stat.channelId = article.channelId;
        stat.time = System.currentTimeMillis();
        return stat;
    }

    /** Reports the session's clicks and shows, with the read article and its reading time. */
    public final synchronized void commit() {
        if (clickInfo != null && clickTime > 0L) {
            clickInfo.playedTime = System.currentTimeMillis() - clickTime;
            clickRecord.items.add(clickInfo);
        }
        clickInfo = null;
        clickTime = -1;
        if (clickRecord.items.isEmpty() && shown.isEmpty()) {
            return;
        }
        JSONArray clicks = new JSONArray();
        for (ItemClickStat stat : clickRecord.items) {
            JSONObject one = new JSONObject();
            try {
                one.put("id", stat.id).put("ch_id", stat.channelId).put("pos", stat.position)
                        .put("tm", stat.time).put("played", stat.playedTime).putOpt("ext", stat.extra);
            } catch (JSONException e) {
                continue;
            }
            clicks.put(one);
        }
        StatClient.send("infoflow", new EventBuilder().put("ev_ct", "ubi").put("ev_ac", "click_session")
                .put("session", StringUtils.toSafeString(currentSession)).put("clicks", clicks.toString())
                .put("shows", new JSONArray(shown).toString()));
        clickRecord.items.clear();
        shown.clear();
    }

    /** Reports what the session holds and begins a new one. */
    public final synchronized void refreshSession() {
        commit();
        currentSession = UUID.randomUUID().toString();
        startTime = System.currentTimeMillis();
    }

    public final synchronized void endSession() {
        commit();
        currentSession = null;
        startTime = 0L;
    }

    /** Drops the session and what it holds, unreported. */
    public final synchronized void reset() {
        clickRecord.items.clear();
        shown.clear();
        clickInfo = null;
        clickTime = -1;
        currentSession = null;
        startTime = 0L;
    }
}
