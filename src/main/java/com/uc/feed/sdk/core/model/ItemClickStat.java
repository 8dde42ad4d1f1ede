package com.uc.feed.sdk.core.model;

import org.json.JSONObject;

/**
 * One click on a row for the click statistics.
 */
public class ItemClickStat {
    public String id;
    public long channelId;
    public int position;
    public long time;
    public long playedTime;
    public JSONObject extra;
}
