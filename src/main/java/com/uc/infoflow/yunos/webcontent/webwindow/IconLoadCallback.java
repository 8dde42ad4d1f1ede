/*
 * Receives image-loader results for a FollowTitleBar and installs a loaded bitmap as its header
 * background, tinted the way applyScrollFraction tints it for the bar's current collapse fraction.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;

import com.uc.base.image.ImageLoadListener;
import com.uc.base.image.ImageLoader;
import com.uc.framework.resources.ThemeManager;

public final class IconLoadCallback implements ImageLoadListener {
    final FollowTitleBar titleBar;

    public IconLoadCallback(FollowTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onLoadStart(String url) {
    }

    @Override
    public final void onLoadComplete(String url, Bitmap bitmap, ImageLoader imageWrapper) {
        // A null bitmap leaves the background unchanged; the drawable is stored in the bar so
        // later scroll and theme updates re-tint it.
        if (bitmap != null) {
            titleBar.iconDrawable = new BitmapDrawable(bitmap);
            int bgColor = FollowTitleBar.blendColor(2130706432,
                    ThemeManager.getInstance().currentTheme.getColor("default_white"), titleBar.scrollFraction);
            titleBar.iconDrawable.setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
            titleBar.backgroundImage.setImageDrawable(titleBar.iconDrawable);
        }
    }
}
