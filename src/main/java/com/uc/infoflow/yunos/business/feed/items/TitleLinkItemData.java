/*
 * Item with itemType 7 whose title and summary are fixed at construction, while the url goes into
 * the inherited link field.
 */
package com.uc.infoflow.yunos.business.feed.items;

public class TitleLinkItemData extends ItemData {

    public final String title;
    public final String summary;

    public TitleLinkItemData(String title, String summary, String url) {
        super(7);
        this.title = title;
        this.summary = summary;
        link = url;
    }
}
