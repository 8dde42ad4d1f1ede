/*
 * Queries the store for a subscriber row by wemedia id and reduces the resulting list to its first
 * row before handing it on.
 */
package com.uc.infoflow.yunos.business.wemedia.db;

import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.database.ListController;
import com.uc.infoflow.yunos.business.database.ResultCallback;
import com.uc.infoflow.yunos.business.wemedia.subscriber.SubscriberSchema;

import java.util.List;

/**
 * Reads the stored account of a wemedia id; the callback gets it, or null when none is stored.
 */
public final class QueryTask implements Runnable, ResultCallback {
    private final ListController store;
    private final String[] args;
    private final ResultCallback callback;

    public QueryTask(ListController store, String[] args, ResultCallback callback) {
        this.store = store;
        this.args = args;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Passes this task as the store's callback, so onResult below sees the raw rows before the
        // caller does.
        store.query(new ColumnInfo[]{SubscriberSchema.WM_ID_PROPERTY}, args, this);
    }

    @Override
    public final void onResult(Object result) {
        List rows = (List) result;
        // With two rows stored, only the first reaches the caller; a null list and an empty list
        // both become null.
        callback.onResult(rows == null || rows.isEmpty() ? null : rows.get(0));
    }
}
