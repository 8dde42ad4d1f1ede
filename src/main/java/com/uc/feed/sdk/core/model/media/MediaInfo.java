/*
 * Plain holder of an article video's id, address, duration, play count and poster image.
 */
package com.uc.feed.sdk.core.model.media;

import com.uc.feed.sdk.data.model.image.ImageInfo;

/**
 * The video of an article.
 */
public class MediaInfo {
    public String videoId;
    public String videoUrl;
    public int duration;
    public int playCount;
    public ImageInfo poster;
}
