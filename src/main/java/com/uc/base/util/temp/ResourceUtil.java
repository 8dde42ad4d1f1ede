package com.uc.base.util.temp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;

/**
 * Resource helpers over the current theme ({@link ThemePackage}). Callers name several of these
 * in more than one way; each other name hands on to one body.
 */
public final class ResourceUtil {
    /** The paint handed out for bitmaps while the theme has no filter. */
    public static final Paint DEFAULT_PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);

    private ResourceUtil() {
    }

    private static ThemePackage theme() {
        return ThemeManager.getInstance().theme;
    }

    public static float getDimension(int id) {
        return ThemePackage.getDimension(id);
    }

    public static float getDimen(int id) {
        return getDimension(id);
    }

    public static float dimen(int id) {
        return getDimension(id);
    }

    public static float getDimensionFloat(int id) {
        return getDimension(id);
    }

    /** A text size in pixels (sp dimensions already scaled by the font setting). */
    public static float getTextDimension(int id) {
        return getDimension(id);
    }

    public static int getDimensionPixelSize(int id) {
        return toPixelSize(getDimension(id));
    }

    /** Rounds a pixel value to whole pixels. */
    public static int toPixelSize(float px) {
        return (int) (px + 0.5f);
    }

    public static String getString(int id) {
        return ThemePackage.getString(id);
    }

    public static Drawable getDrawable(String name) {
        return theme().getDrawable(name);
    }

    /** The drawable of resource id, as the current theme's resources give it. */
    public static Drawable getDrawable(int id) {
        return theme().getResources().getDrawable(id, null);
    }

    public static Drawable loadDrawable(String name) {
        return getDrawable(name);
    }

    public static boolean isNightMode() {
        return theme().themeType == ThemePackage.THEME_TYPE_NIGHT;
    }

    /** dp to whole pixels at the screen's density. */
    public static int dpToPx(float dp) {
        return (int) (dp * theme().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPixel(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPixels(float dp) {
        return dpToPx(dp);
    }

    public static int convertDpToPixel(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPxI(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPxInt(float dp) {
        return dpToPx(dp);
    }

    public static int getScaledSize(float dp) {
        return dpToPx(dp);
    }

    /** The colour over laid on under, by over's alpha. */
    public static int blendColor(int over, int under) {
        float a = Color.alpha(over) / 255f;
        int alpha = Color.alpha(over) + (int) (Color.alpha(under) * (1 - a));
        return Color.argb(alpha,
                (int) (Color.red(over) * a + Color.red(under) * (1 - a)),
                (int) (Color.green(over) * a + Color.green(under) * (1 - a)),
                (int) (Color.blue(over) * a + Color.blue(under) * (1 - a)));
    }

    public static int blendColors(int over, int under) {
        return blendColor(over, under);
    }

    public static int mixColors(int over, int under) {
        return blendColor(over, under);
    }

    public static int getColorOrFallback(int color, int fallback) {
        return blendColor(color, fallback);
    }

    /** The colour fraction of the way from from to to, channel by channel. */
    public static int blendColor(int from, int to, float fraction) {
        return Color.argb(
                (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }

    public static int interpolateColor(int from, int to, float fraction) {
        return blendColor(from, to, fraction);
    }

    /** Gives the drawable the current theme's filter and returns it. */
    public static <T extends Drawable> T transformDrawable(T drawable) {
        theme().transformDrawable(drawable);
        return drawable;
    }

    public static <T extends Drawable> T applyThemeFilter(T drawable) {
        return transformDrawable(drawable);
    }

    public static <T extends Drawable> T applyTheme(T drawable) {
        return transformDrawable(drawable);
    }

    public static <T extends Drawable> T getThemedDrawable(T drawable) {
        return transformDrawable(drawable);
    }

    public static <T extends Drawable> T wrapDrawable(T drawable) {
        return transformDrawable(drawable);
    }

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(transformDrawable(drawable));
    }

    public static void applyThemeFilter(ImageView view, Drawable drawable) {
        setImageDrawable(view, drawable);
    }

    public static void applyDrawable(ImageView view, Drawable drawable) {
        setImageDrawable(view, drawable);
    }

    public static void setDrawable(ImageView view, Drawable drawable) {
        setImageDrawable(view, drawable);
    }

    public static void setViewDrawable(ImageView view, Drawable drawable) {
        setImageDrawable(view, drawable);
    }

    public static boolean isFilterSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * The paint to draw a bitmap with: the given one (or a new one) carrying the theme's filter,
     * or, while the theme has none, the given one or DEFAULT_PAINT.
     */
    public static Paint getBitmapPaint(Context context, Paint paint) {
        ColorFilter filter = theme().getColorFilter();
        if (filter == null) {
            return paint != null ? paint : DEFAULT_PAINT;
        }
        Paint result = paint != null ? paint : new Paint(Paint.FILTER_BITMAP_FLAG);
        result.setColorFilter(filter);
        return result;
    }

    public static void drawBitmap(Context context, Canvas canvas, Bitmap bitmap, float left, float top, Paint paint) {
        ColorFilter previous = paint != null ? paint.getColorFilter() : null;
        Paint themed = getBitmapPaint(context, paint);
        canvas.drawBitmap(bitmap, left, top, themed);
        if (themed != DEFAULT_PAINT) {
            themed.setColorFilter(previous);
        }
    }

    public static void drawBitmap(Context context, Canvas canvas, Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        ColorFilter previous = paint != null ? paint.getColorFilter() : null;
        Paint themed = getBitmapPaint(context, paint);
        canvas.drawBitmap(bitmap, src, dst, themed);
        if (themed != DEFAULT_PAINT) {
            themed.setColorFilter(previous);
        }
    }
}
