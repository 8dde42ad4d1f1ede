package com.uc.feed.core.sdk.model.item;

/**
 * Who placed an ad and where.
 */
public class AdDetail {
    public String adId;
    public String adSource;
    public String adSlot;
}
