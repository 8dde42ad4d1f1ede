package com.uc.infoflow.yunos.business.wemedia.network;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.d.a.b.c.b;
import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.uc.base.image.ImageOptionsSource;

/**
 * Both option sets decode bitmaps as RGB_565, and the rounded set differs only in also setting of.
 * Each call builds new options.
 */
public final class ImageOptionsProvider implements ImageOptionsSource {

    @Override
    public final boolean shouldRetainCache() {
        return false;
    }

    @Override
    public final d_2 getDisplayOptions() {
        e_2 builder = new e_2().a(Bitmap.Config.RGB_565);
        builder.nU = true;
        builder.nV = true;
        builder.nM = new b();
        return builder.cN();
    }

    @Override
    public final d_2 getRoundedDisplayOptions() {
        e_2 builder = new e_2().a(Bitmap.Config.RGB_565);
        builder.of = true;
        builder.nU = true;
        builder.nV = true;
        builder.nM = new b();
        return builder.cN();
    }

    @Override
    public final Drawable getLoadingDrawable() {
        return null;
    }

    @Override
    public final Drawable getFailureDrawable() {
        return null;
    }
}
