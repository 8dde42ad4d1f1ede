package com.uc.infoflow.yunos.business.picview;

import android.graphics.Bitmap;

/**
 * A picture of the viewer: its bitmap, the address it came from and how far it may be zoomed.
 */
public final class PicViewBitmapTab extends BitmapScaler {
    public final String url;

    public PicViewBitmapTab(Bitmap bitmap, String url) {
        super(bitmap);
        this.url = url;
    }

    public final Bitmap getBitmap() {
        return mBitmap;
    }
}
