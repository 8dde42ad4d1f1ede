package com.uc.feed.model.data.content;

import com.uc.feed.sdk.data.model.image.ImageInfo;

/**
 * An article of a wemedia account, with the account's name, avatar and follow state.
 */
public class WemediaArticleData extends ArticleData {
    public String name;
    public ImageInfo avatar;
    public String headerText;
    public int followerCount;
    public int articleCount;
    public boolean hasMoreArticles;
}
