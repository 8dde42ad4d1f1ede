package com.uc.feed.model.data;

/**
 * One position of a channel page: the id of a content and the kind of content ("articles",
 * "specials", ...).
 */
public class ChannelEntry {
    public String id;
    public String type;
}
