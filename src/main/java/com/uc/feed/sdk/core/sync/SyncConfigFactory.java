/*
 * Hands out one shared SyncConfig, so changing its maxCount affects all callers.
 */
package com.uc.feed.sdk.core.sync;

public final class SyncConfigFactory {
    private static final SyncConfig DEFAULT = new SyncConfig();

    public static SyncConfig getDefault() {
        return DEFAULT;
    }
}
