/*
 * Wraps one SpecialMember as a list row. The constructor keeps the given member itself, or a fresh
 * one for null, and the getters and setters read or write its fields, so edits show through to any
 * other holder of that member. The row adds only its own id override, a substitute extra member, a
 * label and a read flag.
 */
package com.uc.feed.sdk.core.model.article;

import com.uc.feed.model.data.content.SpecialMember;

/**
 * A row that shows server content; everything it shows is in its data.
 */
public class ContentItem extends ArticleBase {
    protected SpecialMember data;
    private SpecialMember extra;
    private String label;
    private boolean read;

    public ContentItem() {
        this(null);
    }

    public ContentItem(SpecialMember data) {
        this.data = data != null ? data : new SpecialMember();
        // The member's order and specialId are copied once here; later changes to the member don't
        // reach the row's order or parent.
        setOrder(this.data.order);
        // A special's member is a row of the special's group.
        setParentId(this.data.specialId);
    }

    @Override
    public String getId() {
        // ArticleBase.getKey falls back to this, so without an explicit key two rows of one class
        // are equal when their members share an id.
        return id != null ? id : data.id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
        // Written to both so the row and its member keep the same id.
        data.id = id;
    }

    public SpecialMember getData() {
        return data;
    }

    public SpecialMember getInfo() {
        return getData();
    }

    public SpecialMember getContent() {
        return getData();
    }

    public final SpecialMember getSpecialInfo() {
        return getData();
    }

    public final SpecialMember getExtra() {
        // Without a set extra this is the row's own member.
        return extra != null ? extra : data;
    }

    public final void setExtra(SpecialMember extra) {
        this.extra = extra;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getUrl() {
        return data.url;
    }

    public final void setUrl(String url) {
        data.url = url;
    }

    public final void setTitle(String title) {
        data.title = title;
    }

    public final void setLayout(int layout) {
        data.layout = layout;
    }

    public final void setCover(String cover) {
        data.cover = cover;
    }

    public final void setTag(String tag) {
        data.tag = tag;
    }

    public final void setShowTime(boolean showTime) {
        data.showTime = showTime;
    }

    public final boolean isAd() {
        return data.adInfo != null;
    }

    public final StatInfo getStatInfo() {
        // A new object on each call, holding copies of the member's three stat fields.
        StatInfo info = new StatInfo();
        info.impressionUrl = data.impressionUrl;
        info.showUrl = data.showStatUrl;
        info.styleType = data.styleType;
        return info;
    }

    public final void markRead() {
        read = true;
    }

    public final boolean isRead() {
        return read;
    }

    /**
     * Where an ad row's impression is reported.
     */
    public static final class StatInfo {
        public String impressionUrl;
        public String showUrl;
        public int styleType;
    }
}
