package com.uc.feed.data.tag;

/**
 * An interest tag by id, with its name.
 */
public class TagInfo {
    public String id;
    public String name;

    public TagInfo() {
    }

    public TagInfo(String id) {
        this.id = id;
    }
}
