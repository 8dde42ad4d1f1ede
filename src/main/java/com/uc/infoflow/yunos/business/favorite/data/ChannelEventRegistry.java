/*
 * Each public change goes to TaskScheduler as two runnables: a background one that works on the
 * shared Store, and a Reply that then reports to the caller and, on success, to every registered
 * channel view. The background task passes its outcome to the Reply through a one-element boolean
 * array. Store is a SQLiteOpenHelper over one table keyed by url. It also holds the set of stored
 * urls, loaded from the table on first use and updated by each successful add or delete, so
 * isFavorite reads memory after that first load.
 */
package com.uc.infoflow.yunos.business.favorite.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.channel.event.ChannelViewCallback;
import com.uc.infoflow.yunos.business.favorite.api.ResultCallback;

import java.util.HashSet;

/**
 * The user's favorites, kept in the database favorite.db keyed by FavoriteData.mUrl. Whether a
 * key is a favorite is answered at once from the keys held in memory; adds and deletes are written
 * on a background thread and their callback is told on the main thread.
 */
public final class ChannelEventRegistry {
    static final String DB_NAME = "favorite.db";
    private static final String TABLE = "favorite";
    /**
     * store() replaces it when the app context changes.
     */
    private static Store sStore;
    /**
     * Views are held weakly, so registering one doesn't keep it alive; a view that has been
     * collected is skipped when notifying.
     */
    private static final java.util.List<java.lang.ref.WeakReference<ChannelViewCallback>> sCallbacks =
            new java.util.ArrayList<java.lang.ref.WeakReference<ChannelViewCallback>>();

    /** The channel view is told (on the main thread) after each favorite added or deleted. */
    public static void register(ChannelViewCallback callback) {
        // There is no duplicate check, so a view registered twice is told twice.
        sCallbacks.add(new java.lang.ref.WeakReference<ChannelViewCallback>(callback));
    }

    public static boolean isFavorite(String url) {
        // Runs on the caller's thread, and the first call after a new Store reads every url from
        // the database there. A null or empty url gives false without touching the store.
        return !StringUtils.isEmpty(url) && store().contains(url);
    }

    public static boolean isFavorited(String url) {
        return isFavorite(url);
    }

    public static boolean isCollected(String url) {
        return isFavorite(url);
    }

    /** Adds or replaces the favorite of data.mUrl; one without a url fails. */
    public static void addFavorite(final FavoriteData data, ResultCallback callback) {
        // A one-element array, because the background runnable can't assign a local; Reply reads
        // it after the task has set it.
        final boolean[] done = new boolean[1];
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                // A null data or an empty mUrl fails without touching the database. The Reply's
                // result is data itself.
                done[0] = data != null && !StringUtils.isEmpty(data.mUrl) && store().add(data);
            }
        }, new Reply(callback, done, data));
    }

    /** Deletes the favorite of url; deleting one that is not there fails. */
    public static void deleteFavorite(final String url, ResultCallback callback) {
        final boolean[] done = new boolean[1];
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                // An empty url fails at once; the Reply hands the url back as its result.
                done[0] = !StringUtils.isEmpty(url) && store().delete(url);
            }
        }, new Reply(callback, done, url));
    }

    public static void removeFavorite(String url, ResultCallback callback) {
        deleteFavorite(url, callback);
    }

    /** The favorites, newest first: the callback gets the list of FavoriteData. */
    public static void loadFavorites(final ResultCallback callback) {
        final java.util.List<FavoriteData> list = new java.util.ArrayList<FavoriteData>();
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                // Filled in the background. The callback gets the list afterwards, always with
                // succeed true, and is called without a null check.
                list.addAll(store().list());
            }
        }, new Runnable() {
            @Override
            public void run() {
                callback.onResult(true, list);
            }
        });
    }

    /** The store of the app's context (a new context, as in a new run, opens it again). */
    static synchronized Store store() {
        // Compared by reference, so only a different context object makes a new Store.
        if (sStore == null || sStore.context != AppContextHolder.mContext) {
            sStore = new Store(AppContextHolder.mContext);
        }
        return sStore;
    }

    private static final class Reply implements Runnable {
        private final ResultCallback callback;
        private final boolean[] done;
        private final Object result;

        Reply(ResultCallback callback, boolean[] done, Object result) {
            this.callback = callback;
            this.done = done;
            this.result = result;
        }

        @Override
        public void run() {
            // The caller hears first; registered views are told only when the change was made.
            if (callback != null) {
                callback.onResult(done[0], result);
            }
            if (done[0]) {
                for (java.lang.ref.WeakReference<ChannelViewCallback> ref : sCallbacks) {
                    if (ref.get() != null) {
                        ref.get().notifyTabsChanged();
                    }
                }
            }
        }
    }

    /**
     * The database version is fixed at 1 and onUpgrade does nothing, so the schema in onCreate is
     * the only one.
     */
    static final class Store extends SQLiteOpenHelper {
        final Context context;
        private HashSet<String> keys;

        Store(Context context) {
            super(context, DB_NAME, null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // url is the primary key, which lets add's replace overwrite an existing favourite
            // with the same url.
            db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, type INTEGER, item_id TEXT,"
                    + " title TEXT, summary TEXT, channel TEXT, item_type INTEGER, content_type INTEGER,"
                    + " style_type INTEGER, image_url TEXT, cover_url TEXT, play_time INTEGER,"
                    + " video_type INTEGER, source TEXT, add_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        synchronized boolean contains(String url) {
            return keys().contains(url);
        }

        /**
         * Loaded once per Store. Each caller is synchronized on the Store, so the load and later
         * changes happen one at a time.
         */
        private HashSet<String> keys() {
            if (keys == null) {
                keys = new HashSet<String>();
                Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"url"}, null, null, null, null, null);
                try {
                    while (cursor.moveToNext()) {
                        keys.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
            }
            return keys;
        }

        synchronized boolean add(FavoriteData data) {
            // Stamps the caller's object with the current time, which also orders the list newest
            // first.
            data.addTime = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put("url", data.mUrl);
            values.put("type", data.type);
            values.put("item_id", data.id);
            values.put("title", data.title);
            values.put("summary", data.summary);
            values.put("channel", data.channelName);
            values.put("item_type", data.itemType);
            values.put("content_type", data.contentType);
            // style_type comes from statInfo, or 0 when there is none.
            values.put("style_type", data.statInfo == null ? 0 : data.statInfo.styleType);
            values.put("image_url", data.imageUrl);
            values.put("cover_url", data.coverUrl);
            values.put("play_time", data.playTime);
            values.put("video_type", data.videoType);
            values.put("source", data.sourceName);
            values.put("add_time", data.addTime);
            // replace returns -1 on error, and the key set is updated only after the row is
            // written.
            if (getWritableDatabase().replace(TABLE, null, values) < 0) {
                return false;
            }
            keys().add(data.mUrl);
            return true;
        }

        synchronized java.util.List<FavoriteData> list() {
            java.util.List<FavoriteData> list = new java.util.ArrayList<FavoriteData>();
            Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"url", "type", "item_id", "title", "summary",
                    "channel", "add_time", "item_type", "content_type", "image_url", "cover_url", "play_time",
                    "video_type", "source"}, null, null, null, null, "add_time DESC");
            try {
                while (cursor.moveToNext()) {
                    // The indices follow the projection above: create gets type, item_id, title,
                    // url, summary and channel in that order, and the rest are set one by one.
                    FavoriteData data = FavoriteData.create(cursor.getInt(1), cursor.getString(2), cursor.getString(3),
                            cursor.getString(0), cursor.getString(4), cursor.getString(5));
                    data.addTime = cursor.getLong(6);
                    data.itemType = cursor.getInt(7);
                    data.contentType = cursor.getInt(8);
                    data.imageUrl = cursor.getString(9);
                    data.coverUrl = cursor.getString(10);
                    data.playTime = cursor.getInt(11);
                    data.videoType = cursor.getInt(12);
                    data.sourceName = cursor.getString(13);
                    list.add(data);
                }
            } finally {
                cursor.close();
            }
            return list;
        }

        synchronized boolean delete(String url) {
            // When no row is deleted (the url is absent), this returns false and leaves the key
            // set as it is.
            if (getWritableDatabase().delete(TABLE, "url = ?", new String[]{url}) <= 0) {
                return false;
            }
            keys().remove(url);
            return true;
        }
    }
}
