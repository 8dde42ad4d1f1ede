package com.uc.sdk.infoflow.data.model.item;

/**
 * A link of an article: address, title and image.
 */
public class ArticleLink {
    public String url;
    public String title;
    public String imageUrl;

    /**
     * needUrl and needImage ask for a non-empty address and image; the title is always needed.
     */
    public final boolean checkValid(boolean needUrl, boolean needImage) {
        if (title == null || title.length() == 0) {
            return false;
        }
        if (needUrl && (url == null || url.length() == 0)) {
            return false;
        }
        return !needImage || (imageUrl != null && imageUrl.length() > 0);
    }
}
