package com.uc.feed.sdk.data.model.image;

import com.uc.feed.util.FeedHelper;

import org.json.JSONObject;

/**
 * An image of an article: address, size and texts.
 */
public class ImageInfo {
    public String url;
    public int width;
    public int height;
    public String title;
    public String description;

    public ImageInfo() {
    }

    public ImageInfo(JSONObject json) {
        FeedHelper.bind(this, json);
    }
}
