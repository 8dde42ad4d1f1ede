package com.uc.feed.sdk.core.dispatch;

/**
 * Work for the dispatcher: a callback to run, the channel it concerns and its data.
 */
public class DispatchTask {
    public Object callback;
    public long channelId;
    public Object data;
}
