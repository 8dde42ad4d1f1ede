package com.uc.infoflow.yunos.business.picview;

/**
 * Asked for the picture of a page of the viewer, by its index.
 */
public interface ImageRequestListener {
    void onRequestImage(int index);
}
