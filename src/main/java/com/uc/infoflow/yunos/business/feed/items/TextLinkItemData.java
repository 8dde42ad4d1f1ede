package com.uc.infoflow.yunos.business.feed.items;

/**
 * item with an image and a link.
 *
 */
public class TextLinkItemData extends ItemData {

    /**
     * image url
     */
    public String imageUri;

    public TextLinkItemData(String imageUri, String url) {
        super(2);
        this.imageUri = imageUri;
        // The url is stored in the inherited link field.
        this.link = url;
    }
}
