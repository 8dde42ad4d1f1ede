package com.uc.apollo.default_shell;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.IdentityHashMap;

/**
 * Stand-in for the player shell's image loader: decodes the shell's built-in PNG images once each
 * and gives a new drawable of one on every call.
 */
final class DrawableLoader {
    private static final DrawableLoader sInstance = new DrawableLoader();
    private final IdentityHashMap<byte[], Bitmap> bitmaps = new IdentityHashMap<byte[], Bitmap>();
    private Resources resources;

    static DrawableLoader getInstance() {
        return sInstance;
    }

    void setResources(Resources res) {
        resources = res;
    }

    synchronized Drawable getDrawable(byte[] png) {
        Bitmap bitmap = bitmaps.get(png);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
            bitmaps.put(png, bitmap);
        }
        return new BitmapDrawable(resources, bitmap);
    }
}
