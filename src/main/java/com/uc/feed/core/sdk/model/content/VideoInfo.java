package com.uc.feed.core.sdk.model.content;

/**
 * A video of an article; an inline one plays in the list.
 */
public class VideoInfo {
    public String videoId;
    public String url;
    public int duration;
    public boolean inline;
}
