/*
 * While inTransaction is true, run queues each change; otherwise it runs the change at once.
 * endTransaction clears the flag and then runs the queued changes in the order they were added.
 */
package com.uc.sdk.feed.core.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes to the kept articles; inside a transaction they wait until it ends.
 */
public final class DataStore {
    private static final DataStore INSTANCE = new DataStore();
    public boolean inTransaction;
    private final List waiting = new ArrayList();

    public static DataStore getInstance() {
        return INSTANCE;
    }

    public final void run(Runnable change) {
        if (inTransaction) {
            waiting.add(change);
        } else {
            change.run();
        }
    }

    public final void endTransaction() {
        inTransaction = false;
        // The changes are copied and the list cleared before any of them runs. A change that
        // queues more work therefore adds to a fresh list rather than the one being looped over.
        List changes = new ArrayList(waiting);
        waiting.clear();
        for (Object change : changes) {
            ((Runnable) change).run();
        }
    }
}
