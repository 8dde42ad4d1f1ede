package com.uc.framework.ui.image.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.uc.base.util.temp.ResourceUtil;

/**
 * The image view that image loaders fill. Its picture follows the theme: each of the refresh
 * methods gives the current drawable the theme's filter again.
 */
public class AsyncImageView extends ImageView {
    public static final int DISPLAY_MODE_CROP = 0;
    public static final int DISPLAY_MODE_FIT = 1;

    /** Whether the picture takes the theme's filter. */
    protected boolean followTheme = true;

    public AsyncImageView(Context context) {
        super(context);
    }

    /** DISPLAY_MODE_CROP fills the view, cutting the picture's edges; DISPLAY_MODE_FIT shows it whole. */
    public void setDisplayMode(int mode) {
        setScaleType(mode == DISPLAY_MODE_CROP ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(followTheme ? ResourceUtil.transformDrawable(drawable) : drawable);
    }

    public void refreshTheme() {
        if (followTheme) {
            ResourceUtil.transformDrawable(getDrawable());
        }
        invalidate();
    }

    public void onThemeChange() {
        refreshTheme();
    }

    public void applyTheme() {
        refreshTheme();
    }

    public void refreshDrawable() {
        refreshTheme();
    }

    public void display() {
        refreshTheme();
    }
}
