package com.uc.infoflow.yunos.business.feed.items;

/**
 * image with single line text.
 *
 */
public class ImageTextItemData extends ItemData {

    public String imageUri;

    public String title;

    /**
     * constructor. param.
     * @param title wrapped string.
     * @param imgUri image url.
     * @param url link url.
     */
    public ImageTextItemData(String title, String imgUri, String url) {
        super(5); // (1 << 2) | (1 << 0)

        // The url is stored in the inherited link field.
        this.title = title;
        imageUri = imgUri;
        link = url;
    }

}
