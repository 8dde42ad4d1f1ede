package com.uc.feed.sdk.base.model.cache;

/**
 * A follow state kept in the cache: status 1 follows.
 */
public class FollowState {
    public int status;
}
