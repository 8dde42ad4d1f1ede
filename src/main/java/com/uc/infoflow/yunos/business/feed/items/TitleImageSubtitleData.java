package com.uc.infoflow.yunos.business.feed.items;

/**
 * title and an image and subtitle.
 *
 */
public class TitleImageSubtitleData extends ItemData {
    public String imageUri;

    public String title;
    public String subtitle;

    /**
     * constructor. param.
     * 
     * @param title title text.
     * @param subTitle subtitle text.
     * @param imgUri image url.
     * @param url link url.
     */
    public TitleImageSubtitleData(String title, String subTitle, String imgUri, String url) {
        super(6);

        // The url is stored in the inherited link field.
        this.title = title;
        this.subtitle = subTitle;
        imageUri = imgUri;
        link = url;
    }

    @Override
    public String toString() {
        // Example: TitleImageSubtitleData{mImageUri='u', mTitle='t', mSubtitle='s'}. Null fields
        // print as null.
        return "TitleImageSubtitleData{" + "mImageUri='" + imageUri + '\'' + ", mTitle='" + title
                + '\'' + ", mSubtitle='" + subtitle + '\'' + '}';
    }
}
