/*
 * Plain holder for a picture's index, URL and screen rectangle.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.graphics.Rect;

public final class PicItemInfo {
    
    public int index;
    public String url;
    public Rect rect;
    
}
