package com.uc.infoflow.yunos.business.search.suggest;

import com.uc.base.util.text.StringUtils;
import com.uc.config.Settings;

import org.json.JSONArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The searches made before, newest first and at most ten, that the search window suggests. They
 * are read from the settings when search starts (init) and written back when it closes (release).
 */
public final class SuggestManager {
    static final String KEY = "search_history";
    static final int MAX = 10;
    private static final SuggestManager instance = new SuggestManager();
    public final List historyList = new CopyOnWriteArrayList();

    public static SuggestManager getInstance() {
        return instance;
    }

    final synchronized void init() {
        historyList.clear();
        try {
            JSONArray array = new JSONArray(Settings.getString(KEY, "[]"));
            for (int i = 0; i < array.length() && i < MAX; i++) {
                historyList.add(array.getString(i));
            }
        } catch (Exception e) {
            // unreadable history starts empty
        }
    }

    final synchronized void release() {
        Settings.setStringValue(KEY, new JSONArray(historyList).toString());
    }

    /** The search at position, null when there is none. */
    public static String getHistory(int position) {
        List list = instance.historyList;
        return position >= 0 && position < list.size() ? (String) list.get(position) : null;
    }

    public static boolean removeHistory(int position) {
        List list = instance.historyList;
        if (position < 0 || position >= list.size()) {
            return false;
        }
        list.remove(position);
        return true;
    }

    /** Puts the query first, dropping an earlier copy of it and the oldest past ten. */
    public final void addHistory(String query) {
        if (StringUtils.isEmpty(query) || query.trim().length() == 0) {
            return;
        }
        historyList.remove(query);
        historyList.add(0, query);
        while (historyList.size() > MAX) {
            historyList.remove(historyList.size() - 1);
        }
    }

    public final void recordQuery(String query) {
        addHistory(query);
    }
}
