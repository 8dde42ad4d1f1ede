/*
 * Holds an account's follow state. create stamps the current time and leaves state 0, setState
 * fills the counts and returns the record for chaining, and toJson serializes it.
 */
package com.uc.feed.sdk.core.model.follow;

import org.json.JSONObject;

/**
 * Whether the reader follows an account (state 1) or not (0), and when that was set.
 */
public class FollowRecord {
    public String name;
    public int type;
    public int state;
    public int followers;
    public int flags;
    public long time;

    public static FollowRecord create(String name, int type) {
        FollowRecord record = new FollowRecord();
        record.name = name;
        record.type = type;
        record.time = System.currentTimeMillis();
        return record;
    }

    public final FollowRecord setState(int state, int followers, int flags) {
        this.state = state;
        this.followers = followers;
        this.flags = flags;
        return this;
    }

    public final JSONObject toJson() throws Exception {
        // followers and flags are not written; a null name leaves the key out.
        return new JSONObject().put("name", name).put("type", type).put("state", state).put("time", time);
    }
}
