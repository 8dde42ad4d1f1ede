/*
 * Runnable that calls sync on the SyncManager it was built with, on whatever thread runs it.
 */
package com.uc.feed.sdk.core.sync;

import com.uc.feed.core.sdk.sync.SyncManager;

/**
 * Syncs the counts from the dispatcher.
 */
public final class SyncCallback implements Runnable {
    final SyncManager manager;

    public SyncCallback(SyncManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.sync();
    }
}
