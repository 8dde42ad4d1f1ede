package com.uc.feed.sdk.data.model.subscription;

/**
 * Whether the reader follows an account: status 1 follows.
 */
public class SubscriptionInfo {
    public String name;
    public int status;
}
