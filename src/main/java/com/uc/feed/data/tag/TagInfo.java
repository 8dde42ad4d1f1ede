package com.uc.feed.data.tag;

import com.uc.core.data.model.interest.tag.InterestTag;

/**
 * An interest tag by id, with its name (the interest the reader may choose).
 */
public class TagInfo extends InterestTag {
    public String id;

    public TagInfo() {
    }

    public TagInfo(String id) {
        this.id = id;
    }
}
