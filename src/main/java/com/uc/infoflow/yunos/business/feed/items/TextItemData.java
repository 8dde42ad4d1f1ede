package com.uc.infoflow.yunos.business.feed.items;

/**
 * single line text.
 *
 */
public class TextItemData extends ItemData {

    /**
     * this item name.
     */
    public String mText;

    /**
     * constructor. param.
     * @param text wrapped string.
     * @param url link url.
     */
    public TextItemData(String text, String url) {
        // Fixed type code; the url goes into the inherited link field.
        super(4);

        mText = text;
        link = url;
    }
}
