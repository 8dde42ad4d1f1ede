package com.uc.feed.model.data.content;

/**
 * A topic that opens its target page.
 */
public class TopicData extends SpecialMember {
    public String targetUrl;
    public boolean clicked;
}
