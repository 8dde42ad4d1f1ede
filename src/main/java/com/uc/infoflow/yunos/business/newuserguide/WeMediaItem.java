package com.uc.infoflow.yunos.business.newuserguide;

/**
 * Data for one we-media row: a title plus the resource names of its small title image and large
 * banner, which WeMediaAdapter loads.
 */
final class WeMediaItem {
    final WeMediaGuidePage page;
    public String title;
    public String titleImageName;
    public String bigImageName;

    public WeMediaItem(WeMediaGuidePage p, String title, String image, String bigImage) {
        page = p;
        this.title = title;
        titleImageName = image;
        bigImageName = bigImage;
    }
}
