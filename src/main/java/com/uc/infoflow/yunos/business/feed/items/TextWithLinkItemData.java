package com.uc.infoflow.yunos.business.feed.items;

public class TextWithLinkItemData extends ItemData {

    /**
     * Image url.
     */
    public String imageUri;

    /**
     * Both are 0 until set, since the constructor does not touch them.
     */
    public int priority;
    public int score;

    /**
     * this item name.
     */
    public String mText;

    /**
     * constructor. param.
     * @param text wrapped string.
     * @param imgUri image url.
     * @param url link url.
     */
    public TextWithLinkItemData(String text, String imgUri, String url) {
        // Fixed type code; the url goes into the inherited link field.
        super(3);

        mText = text;
        imageUri = imgUri;
        link = url;
    }
}
