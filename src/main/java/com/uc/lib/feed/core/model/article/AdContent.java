package com.uc.lib.feed.core.model.article;

import com.uc.feed.core.sdk.model.item.AdDetail;

import java.util.List;

/**
 * The ad part of an article: its click tracking addresses and placement.
 */
public class AdContent {
    public List<String> clickTrackUrls;
    public List<String> showTrackUrls;
    public AdDetail adDetail;
}
