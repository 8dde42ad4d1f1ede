package com.uc.sdk.infoflow.base.data.extra;

/**
 * The forecast of a countdown card: an image, a title, a text and the page it links to.
 */
public class ArticleForecast {
    public String imageUrl;
    public String title;
    public String desc;
    public String linkUrl;
}
