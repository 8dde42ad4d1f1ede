/*
 * Plain list item record with viewType 2 and position -1 by default; copy and clone both return a
 * field-by-field duplicate made by Object.clone. Every field is a primitive or a String, so the
 * duplicate shares no mutable state with the original.
 */
package com.uc.infoflow.yunos.business.feed.items;

public final class CopyableItemData implements Cloneable {

    public int viewType = 2;

    public int position = -1;

    public String name;

    public String description;

    public String url;

    public boolean checked;

    public CopyableItemData() {
    }

    public CopyableItemData(String name, String description, String url, boolean checked,
            int position) {
        this.name = name;
        this.description = description;
        this.url = url;
        this.position = position;
        this.checked = checked;
    }

    public CopyableItemData(String name, String summary, String url, int position) {
        this(name, summary, url, false, position);
    }

    public final CopyableItemData copy() {
        CopyableItemData copy = null;
        try {
            // Because the class implements Cloneable, Object.clone copies every field here; if it
            // threw, copy would return null.
            copy = (CopyableItemData) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return copy;
    }

    @Override
    public final Object clone() {
        return copy();
    }
}
