package com.uc.feed.sdk.core.data.stats;

import android.text.TextUtils;

import com.uc.common.net.http.comment.RequestManager;
import com.uc.common.net.http.comment.params.StatBase;
import com.uc.lib.feed.core.net.request.UrlRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Collects the articles the reader opened and posts them to the feed server as read
 * statistics when flushed. Also keeps the reader's profile (the city), the values the feed
 * stores, and fills the common parameters an address asks for with uc_param_str.
 */
public final class ReadStatsManager {
    /** The key of the reader's city in the store. */
    public static final String KEY_CITY = "abfeba5562a7547b5a4e35c962c07eec";
    private static final ReadStatsManager INSTANCE = new ReadStatsManager();

    public final Profile profile = new Profile();
    private final Store store = new Store(this);
    private final UrlParamHandler paramHandler = new UrlParamHandler(this);
    private final List pending = new ArrayList();

    public static ReadStatsManager getInstance() {
        return INSTANCE;
    }

    public final Store getStore() {
        return store;
    }

    public final UrlParamHandler getUrlParamHandler() {
        return paramHandler;
    }

    /**
     * Notes that the reader opened an article.
     */
    public final synchronized void record(String articleId) {
        if (!TextUtils.isEmpty(articleId)) {
            pending.add(new String[]{articleId, String.valueOf(System.currentTimeMillis())});
        }
    }

    /**
     * Posts the reads noted so far; nothing is posted when there are none.
     */
    public final void flush() {
        JSONArray reads = new JSONArray();
        synchronized (this) {
            if (pending.isEmpty()) {
                return;
            }
            try {
                for (Object obj : pending) {
                    String[] read = (String[]) obj;
                    reads.put(new JSONObject().put("id", read[0]).put("time", Long.parseLong(read[1])));
                }
            } catch (Exception e) {
                return;
            }
            pending.clear();
        }
        UrlRequest request = new UrlRequest(null, null);
        request.mUrl = "api/v1/stats/read";
        try {
            request.mBody = new JSONObject().put("reads", reads).put("city", profile.currentCity).toString();
        } catch (Exception e) {
            return;
        }
        RequestManager.getInstance().submit(request);
    }

    /**
     * The reader as the feed knows it.
     */
    public static final class Profile {
        public String currentCity;
    }

    /**
     * Text values by key; the city key also sets the profile's city.
     */
    public static final class Store {
        private final ReadStatsManager owner;
        private final Map values = new HashMap();

        Store(ReadStatsManager owner) {
            this.owner = owner;
        }

        public final synchronized void setStringValue(String key, String value) {
            values.put(key, value);
            if (KEY_CITY.equals(key)) {
                owner.profile.currentCity = value;
            }
        }

        public final synchronized String getStringValue(String key, String def) {
            String value = (String) values.get(key);
            return value == null ? def : value;
        }
    }

    /**
     * Fills the parameters named by an address's uc_param_str, two letters each: fr platform,
     * ve version, la language, ci city; letters it does not know are left out.
     */
    public static final class UrlParamHandler {
        private final ReadStatsManager owner;

        UrlParamHandler(ReadStatsManager owner) {
            this.owner = owner;
        }

        public final String fillParams(String url) {
            int start = url.indexOf("uc_param_str=");
            if (start < 0) {
                return url;
            }
            int end = url.indexOf('&', start);
            String keys = url.substring(start + "uc_param_str=".length(), end < 0 ? url.length() : end);
            StringBuilder params = new StringBuilder();
            for (int i = 0; i + 1 < keys.length(); i += 2) {
                String key = keys.substring(i, i + 2);
                String value = valueOf(key);
                if (value != null) {
                    params.append('&').append(key).append('=').append(StatBase.encode(value));
                }
            }
            return url + params;
        }

        private String valueOf(String key) {
            if ("fr".equals(key)) {
                return "android";
            } else if ("ve".equals(key)) {
                return "1.0";
            } else if ("la".equals(key)) {
                return Locale.getDefault().getLanguage();
            } else if ("ci".equals(key)) {
                return owner.profile.currentCity;
            }
            return null;
        }
    }
}
