/*
 * Runnable that touches the ListController only when run: it batch-saves the given columns and
 * values, then passes the store, callback and boolean outcome to ListController.notifyResult.
 */
package com.uc.infoflow.yunos.business.database;

/** Saves all given data items into {@link ListController}. */
final class BatchSaveTask implements Runnable {
    final ListController store;
    final ColumnInfo[] columns;
    final String[] values;
    final ResultCallback callback;

    BatchSaveTask(ListController store, ColumnInfo[] columns, String[] values,
            ResultCallback callback) {
        this.store = store;
        this.columns = columns;
        this.values = values;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean success = store.batchSave(columns, values);
        ListController.notifyResult(store, callback, success);
    }
}
