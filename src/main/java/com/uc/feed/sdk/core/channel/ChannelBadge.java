package com.uc.feed.sdk.core.channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.uc.sdk.core.common.util.FinishCallback;

/**
 * Marks of channels by kind: "n" seen by the reader (no longer new), "w" worth a refresh
 * (its last load failed or was tapped), "a" opened, "s" its sub channels shown. A channel is new until marked seen; the
 * highlighted channel is the one to point the reader at.
 */
public final class ChannelBadge {
    private static final HashMap MARKS = new HashMap();
    private static final List OBSERVERS = new ArrayList();
    private static long highlighted = -1L;

    public static synchronized void record(String kind, Long channelId) {
        if (channelId == null) {
            return;
        }
        Set ids = (Set) MARKS.get(kind);
        if (ids == null) {
            ids = new HashSet();
            MARKS.put(kind, ids);
        }
        ids.add(channelId);
    }

    public static void putValue(String kind, Long channelId) {
        record(kind, channelId);
    }

    public static void put(String kind, Long channelId) {
        record(kind, channelId);
    }

    public static synchronized boolean hasMark(String kind, long channelId) {
        Set ids = (Set) MARKS.get(kind);
        return ids != null && ids.contains(Long.valueOf(channelId));
    }

    /**
     * True while the channel has not been seen.
     */
    public static boolean isNew(long channelId) {
        return !hasMark("n", channelId);
    }

    /**
     * True when a mark of any kind other than "seen" is on the channel.
     */
    public static synchronized boolean hasMark(long channelId) {
        for (Iterator it = MARKS.entrySet().iterator(); it.hasNext();) {
            java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
            if (!"n".equals(entry.getKey()) && !"s".equals(entry.getKey())
                    && ((Set) entry.getValue()).contains(Long.valueOf(channelId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the channel's marks of a kind, or of every kind but "seen" for an empty kind,
     * and tells the observers.
     */
    public static void removeMark(String kind, Long channelId) {
        List observers;
        synchronized (ChannelBadge.class) {
            for (Iterator it = MARKS.entrySet().iterator(); it.hasNext();) {
                java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
                boolean match = kind == null || kind.length() == 0
                        ? !"n".equals(entry.getKey()) && !"s".equals(entry.getKey()) : kind.equals(entry.getKey());
                if (match) {
                    ((Set) entry.getValue()).remove(channelId);
                }
            }
            observers = new ArrayList(OBSERVERS);
        }
        for (Iterator it = observers.iterator(); it.hasNext();) {
            ((FinishCallback) it.next()).onFinishScroll();
        }
    }

    public static synchronized void addObserver(FinishCallback observer) {
        if (observer != null) {
            OBSERVERS.add(observer);
        }
    }

    /**
     * A channel whose sub channels were shown once ("s").
     */
    public static void storeChannel(long channelId) {
        record("s", Long.valueOf(channelId));
    }

    public static boolean isStoredChannel(long channelId) {
        return hasMark("s", channelId);
    }

    public static synchronized void highlight(long channelId) {
        highlighted = channelId;
    }
}
