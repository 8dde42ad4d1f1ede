package com.uc.infoflow.yunos.business.media.request;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.d.a.b.a.a_2;
import com.d.a.b.a.d;
import com.d.a.b.j;
import com.uc.base.image.ImageLoaderSetup;

/**
 * Subclasses must implement only the bitmap callback. The other callbacks are final no-ops.
 */
public abstract class AbstractImageListener implements d {
    public com.d.a.b.d_2 displayOptions;

    public AbstractImageListener() {
        // Runs before any subclass constructor body, so the image loader is set up before use.
        ImageLoaderSetup.init();
    }

    public Drawable getPlaceholder() {
        return null;
    }

    public static void clearImage(ImageView imageView) {
        j loader = j.cP();
        // Does nothing for a null view or when loader.cQ() is false.
        if (loader.cQ() && imageView != null) {
            loader.nO.b(imageView);
        }
    }

    @Override
    public final void a(View view) {
    }

    @Override
    public final void a(String str, View view, a_2 reason) {
    }

    @Override
    public final void dc() {
    }
}
