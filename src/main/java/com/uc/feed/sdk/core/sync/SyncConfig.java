package com.uc.feed.sdk.core.sync;

/**
 * How many of the loaded entries a sync keeps.
 */
public class SyncConfig {
    public int maxCount = 100;
}
