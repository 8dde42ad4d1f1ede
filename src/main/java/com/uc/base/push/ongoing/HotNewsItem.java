package com.uc.base.push.ongoing;

/**
 * One hot news article of the ongoing notification.
 */
public final class HotNewsItem {
    public String id;
    public String title;
    public String url;
}
