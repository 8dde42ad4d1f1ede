package com.uc.feed.sdk.core.net.param;

/**
 * What a follow button asks: the kind of account, its name and follow or unfollow.
 */
public class FollowRequest {
    public int type;
    public String name;
    public boolean follow;
}
