/*
 * Works out zoom limits for a bitmap from its pixel size and a reference screen length. The
 * constructor runs computeScales once, which sets a fit, minimum and maximum scale for width and
 * for height, and the getters expose them. The fields below keep their defaults when there is no
 * bitmap or its width or height is zero. computeScales keeps min at or below fit and max at or
 * above fit.
 */
package com.uc.infoflow.yunos.business.picview;

import android.graphics.Bitmap;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.DensityUtil;

public abstract class BitmapScaler {

    /**
     * Defaults used until computeScales replaces them. For a height under 240 px and under half
     * the reference length, the three height values are left as they were.
     */
    protected float fitWidthScale = 1.75f;
    protected float minWidthScale = 1f;
    protected float maxWidthScale = 3f;
    protected float fitHeightScale = 2f;
    protected float minHeightScale = 1f;
    protected float maxHeightScale = 3f;

    /**
     * Pixel size read from mBitmap by computeScales.
     */
    int bitmapWidth;
    int bitmapHeight;
    Bitmap mBitmap;

    int unusedIndex = 0;

    public BitmapScaler(Bitmap bitmap) {
        this.mBitmap = bitmap;
        this.computeScales();
    }

    public final float getMinHeightScale() {
        return this.minHeightScale;
    }

    public final float getMaxHeightScale() {
        return this.maxHeightScale;
    }

    public final float getFitHeightScale() {
        return this.fitHeightScale;
    }

    public final float getFitWidthScale() {
        return this.fitWidthScale;
    }

    public final float getMinWidthScale() {
        return this.minWidthScale;
    }

    public final float getMaxWidthScale() {
        return this.maxWidthScale;
    }

    protected final void computeScales() {
        if (this.mBitmap != null) {
            this.bitmapWidth = this.mBitmap.getWidth();
            this.bitmapHeight = this.mBitmap.getHeight();

            if ((this.bitmapWidth > 0) && (this.bitmapHeight > 0)) {
                // The screen size comes from DeviceUtil at the time of the call, so the scales
                // follow the screen size and orientation at that moment.
                int screenWidth = DeviceUtil.screenWidth;
                int screenHeight = DeviceUtil.screenHeight;

                // Unless getOrientation returns 2, screenHeight is replaced by the screen width,
                // so both axes are scaled against that one length. Example: a 1080 x 1920 screen
                // then uses 1080 for both width and height.
                if (DensityUtil.getOrientation() != 2) {
                    screenHeight = screenWidth;
                }
                // Images narrower than half the reference length get a higher maximum when they
                // are under 240 px. Example with reference 1080: a width of 300 gives fit 3.6, min
                // 1 and max 5; a width of 100 gives fit 10.8, min 1 and max 10.
                if (this.bitmapWidth < (screenHeight / 2)) {
                    if (this.bitmapWidth >= 240) {
                        this.fitWidthScale = (float) screenHeight / this.bitmapWidth;
                        this.minWidthScale = 1f;
                        this.maxWidthScale = 5f;
                    } else {
                        this.fitWidthScale = (float) screenHeight / this.bitmapWidth;
                        this.minWidthScale = 1f;
                        this.maxWidthScale = 10f;
                    }
                } else if (this.bitmapWidth <= screenHeight) {
                    this.fitWidthScale = (float) screenHeight / this.bitmapWidth;
                    this.minWidthScale = 1f;
                    this.maxWidthScale = 5f;
                } else {
                    // The image is wider than the reference length, so fit is below 1. Min is set
                    // to fit so the image can shrink until it fits. Example: a width of 2000
                    // against 1080 gives fit 0.54, min 0.54 and max 5.
                    this.fitWidthScale = (float) screenHeight / this.bitmapWidth;
                    this.minWidthScale = this.fitWidthScale;
                    this.maxWidthScale = 5f;
                }

                // These two clamps keep min <= fit <= max. Example: for a width of 100, fit 10.8
                // is above the max of 10, so the max is raised to 10.8.
                if (this.minWidthScale > this.fitWidthScale) {
                    this.minWidthScale = this.fitWidthScale;
                }

                if (this.maxWidthScale < this.fitWidthScale) {
                    this.maxWidthScale = this.fitWidthScale;
                }

                // Same bands as the width above, except that a height under 240 and under half the
                // reference length leaves all three height values unchanged.
                if (this.bitmapHeight < (screenHeight / 2)) {
                    if (this.bitmapHeight >= 240) {
                        this.fitHeightScale = (float) screenHeight / this.bitmapHeight;
                        this.minHeightScale = 1f;
                        this.maxHeightScale = 5f;
                    }
                } else if (this.bitmapHeight <= screenHeight) {
                    this.fitHeightScale = (float) screenHeight / this.bitmapHeight;
                    this.minHeightScale = 1f;
                    this.maxHeightScale = 5f;
                } else {
                    this.fitHeightScale = (float) screenHeight / this.bitmapHeight;
                    this.minHeightScale = this.fitHeightScale;
                    this.maxHeightScale = 5f;
                }

                if (this.minHeightScale > this.fitHeightScale) {
                    this.minHeightScale = this.fitHeightScale;
                }

                if (this.maxHeightScale < this.fitHeightScale) {
                    this.maxHeightScale = this.fitHeightScale;
                }
            }
        }
    }
}
