/*
 * Channel model built from JSON by FeedHelper, with subChannels and children kept pointing at the
 * same list so either name can be read. update merges a server copy into the held item. copy gives
 * an item whose sub channel list can be changed on its own. The selection getters turn
 * selectedSubChannelId into the channel whose rows should load. Equality and hashing use id alone.
 */
package com.uc.feed.sdk.core.model.channel;

import com.uc.feed.util.FeedHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel of the channel bar, with its sub channels, tag and badge.
 */
public class ChannelItem implements Cloneable {
    public long id;
    public String name;
    public String title;
    public boolean selected;
    public boolean pinned;
    public boolean disabled;
    public boolean deleted;
    public boolean subscribed = true;
    public boolean isDefault;
    public int sortOrder;
    public String tagText;
    public String tagLabel;
    public long tagStart;
    public long tagEnd;
    public long startTime;
    public long endTime;
    public String badge;
    public boolean badgeCleared;
    public List<ChannelItem> subChannels;
    public List<ChannelItem> children;
    public List<ChannelItem> newSubChannels;
    public List<String> cities;
    public long selectedSubChannelId = -1;

    public static ChannelItem fromJson(JSONObject json) {
        ChannelItem item = (ChannelItem) FeedHelper.create(ChannelItem.class, json);
        if (item != null) {
            // The server may send either list name; the missing one is pointed at the other list,
            // not copied.
            if (item.children == null) {
                item.children = item.subChannels;
            } else if (item.subChannels == null) {
                item.subChannels = item.children;
            }
            if (item.title == null) {
                item.title = item.name;
            }
        }
        return item;
    }

    public static List listFromJson(org.json.JSONArray array) {
        List list = new ArrayList();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Entries FeedHelper cannot build come back null and are left out.
                ChannelItem item = fromJson(array.optJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    public final ChannelItem copy() {
        try {
            ChannelItem copy = (ChannelItem) clone();
            if (subChannels != null) {
                // clone is shallow: the list is new, but the sub channel objects and the other
                // lists stay shared with this item.
                copy.subChannels = new ArrayList(subChannels);
                copy.children = copy.subChannels;
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so clone does not throw here.
            return this;
        }
    }

    public final long getChannelId() {
        return id;
    }

    public final boolean matchesId(long channelId) {
        if (id == channelId) {
            return true;
        }
        if (subChannels != null) {
            // Only direct sub channels are checked, not deeper levels.
            for (ChannelItem sub : subChannels) {
                if (sub != null && sub.id == channelId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes the other channel's name, tag, badge and sub channels; keeps the selection.
     */
    public final void update(ChannelItem other) {
        if (other == null) {
            return;
        }
        name = other.name;
        title = other.title;
        tagText = other.tagText;
        tagStart = other.tagStart;
        tagEnd = other.tagEnd;
        badge = other.badge;
        disabled = other.disabled;
        sortOrder = other.sortOrder;
        // List.equals compares items by ChannelItem.equals, that is by id, so a list with the same
        // ids in the same order is not taken even if names changed; newSubChannels is set only
        // when the list is taken.
        if (other.subChannels != null && !other.subChannels.equals(subChannels)) {
            newSubChannels = other.subChannels;
            subChannels = other.subChannels;
            children = other.subChannels;
        }
    }

    public final boolean hasSubChannels() {
        return subChannels != null && !subChannels.isEmpty();
    }

    public final boolean hasTabBar() {
        return hasSubChannels() && subChannels.size() > 1;
    }

    /**
     * The selected sub channel, else the first one, else -1.
     */
    public final long getSelectedSubChannelId() {
        if (!hasSubChannels()) {
            return -1;
        }
        for (ChannelItem sub : subChannels) {
            // Example: subs 5 and 7 with selection 9, or the default -1, give 5.
            if (sub.id == selectedSubChannelId) {
                return selectedSubChannelId;
            }
        }
        return subChannels.get(0).id;
    }

    /**
     * The channel whose rows show: the selected sub channel, or this one.
     */
    public final long getCurrentChannelId() {
        long sub = getSelectedSubChannelId();
        // A sub channel id below zero is treated like none and gives this channel's id.
        return sub >= 0 ? sub : id;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ChannelItem && ((ChannelItem) obj).id == id;
    }

    @Override
    public int hashCode() {
        // Same mixing as Long.hashCode, so it agrees with equals.
        return (int) (id ^ (id >>> 32));
    }
}
