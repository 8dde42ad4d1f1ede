/*
 * Runnable that clears a ListController when run, then calls ListController.notifyResult; the
 * result of deleteAll is not used, so the callback always receives null.
 */
package com.uc.infoflow.yunos.business.database;

/** Delete all data from {@link ListController}. */
final class DeleteAllTask implements Runnable {
    final ListController store;
    final ResultCallback callback;

    DeleteAllTask(ListController store, ResultCallback callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public final void run() {
        store.deleteAll();
        ListController.notifyResult(store, callback, null);
    }
}
