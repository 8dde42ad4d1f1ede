package com.uc.base.util.temp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

import com.uc.framework.resources.ThemeManager;

/** Screen, density and view helpers. The dp conversions hand on to {@link ResourceUtil#dpToPx}. */
public final class DensityUtil {
    /** Whether the back key closes the current window. */
    public static boolean backKeyEnabled = true;
    /** Set while a back key-down has been seen and its key-up not yet. */
    public static boolean keyDownReceived;
    public static boolean isTablet = isLargeScreen(Resources.getSystem().getConfiguration());

    private DensityUtil() {
    }

    private static boolean isLargeScreen(Configuration configuration) {
        return configuration.smallestScreenWidthDp >= 600;
    }

    private static Resources resources() {
        return ThemeManager.getInstance().theme.getResources();
    }

    /** Takes the screen class from the view's own configuration. */
    public static void init(View view) {
        isTablet = isLargeScreen(view.getResources().getConfiguration());
    }

    public static int dpToPx(Context context, float dp) {
        return ResourceUtil.dpToPx(dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int convertDipToPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static boolean isHighDensity() {
        return resources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_HIGH;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public static int getOrientation() {
        return resources().getConfiguration().orientation;
    }

    public static int getScreenOrientation() {
        return getOrientation();
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** Where view lies inside ancestor, in pixels: {x, y}. */
    public static int[] getLocationInView(View view, View ancestor) {
        int[] location = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(location);
        ancestor.getLocationInWindow(origin);
        location[0] -= origin[0];
        location[1] -= origin[1];
        return location;
    }

    public static int[] getLocation(View view, View ancestor) {
        return getLocationInView(view, ancestor);
    }

    public static void applyEditor(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public static void apply(SharedPreferences.Editor editor) {
        applyEditor(editor);
    }

    /** Text colours: pressed, then selected, then normal. */
    public static ColorStateList createColorStateList(int normal, int pressed, int selected) {
        return new ColorStateList(new int[][] {
                {android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[] {pressed, selected, normal});
    }

    public static void setScrollbarThumb(View view, Drawable thumb) {
        if (thumb != null) {
            view.setVerticalScrollbarThumbDrawable(thumb);
        }
    }

    public static void setScrollbarDrawable(View view, Drawable thumb) {
        setScrollbarThumb(view, thumb);
    }

    public static void applyScrollbarThumb(View view, Drawable thumb) {
        setScrollbarThumb(view, thumb);
    }

    /** A list shows edge at its top and glow at its bottom when pulled past its ends. */
    public static void setOverscrollDrawables(View view, Drawable edge, Drawable glow) {
        if (view instanceof ListView) {
            ((ListView) view).setOverscrollHeader(edge);
            ((ListView) view).setOverscrollFooter(glow);
        }
    }

    public static void setOverScrollDrawables(View view, Drawable edge, Drawable glow) {
        setOverscrollDrawables(view, edge, glow);
    }
}
