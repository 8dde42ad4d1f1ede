package com.uc.common.data.feed.tag.model;

/**
 * A tag shown in the interest guide, and whether the reader chose it.
 */
public class TagItem {
    public String name;
    public boolean selected;
}
