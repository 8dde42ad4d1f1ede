/*
 * Answers follow queries by looking up the kept follow record for a type and name through
 * SyncManager and copying its state into a new SubscriptionInfo; no record gives null.
 */
package com.uc.feed.sdk.data.manager;

import com.uc.feed.core.sdk.sync.SyncManager;
import com.uc.feed.sdk.core.model.follow.FollowRecord;
import com.uc.feed.sdk.data.model.subscription.SubscriptionInfo;

/**
 * Whether the reader follows an account, from the follow records kept; null when unknown.
 */
public final class SubscriptionManager {
    private static final SubscriptionManager INSTANCE = new SubscriptionManager();

    public static SubscriptionManager getInstance() {
        return INSTANCE;
    }

    public final SubscriptionInfo query(int type, String name) {
        FollowRecord record = SyncManager.getInstance().findRecord(type, name);
        if (record == null) {
            return null;
        }
        SubscriptionInfo info = new SubscriptionInfo();
        info.name = name;
        // status carries the record's state unchanged.
        info.status = record.state;
        return info;
    }
}
