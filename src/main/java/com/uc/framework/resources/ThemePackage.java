package com.uc.framework.resources;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The current theme: every lookup of a resource, by name or by R id, goes through here. A name is
 * resolved to the app's resource of that name (less its extension, lower-cased, each character
 * outside [a-z0-9_] made '_'); the night theme reads them through a night configuration, so
 * res/values-night and res/drawable-night give its colours and pictures.
 */
public class ThemePackage {
    public static final int THEME_TYPE_DEFAULT = 0;
    public static final int THEME_TYPE_NIGHT = 1;

    private static final String PACKAGE = "com.uc.infoflow.yunos";
    private static final ColorFilter NIGHT_FILTER = new LightingColorFilter(0xFF999999, 0);

    public String mPath;
    public int themeType;
    public int displayMode;
    public int mode;
    public int greyValue;
    public String descriptionKey = ThemeDefaults.DESCRIPTION_KEY;
    public final Properties properties = new Properties();

    private Context context;
    private Resources res;
    /** Pictures from outside the theme that follow its filter on each switch. */
    private final Set<Drawable> cached = Collections.newSetFromMap(new WeakHashMap<Drawable, Boolean>());

    ThemePackage(Context context, String path) {
        this.context = context;
        load(path);
    }

    /** Switches to the theme at path and tells every listener of EventIds.THEME_CHANGED. */
    public void setThemePath(String path) {
        if (path == null || path.equals(mPath)) {
            return;
        }
        load(path);
        synchronized (cached) {
            for (Drawable drawable : cached) {
                transformDrawable(drawable);
            }
        }
        EventCenter.getInstance().send(new Event(EventIds.THEME_CHANGED));
    }

    /** Reads the theme from the given application's resources from now on. */
    void attach(Context context) {
        if (context != null && context != this.context) {
            this.context = context;
            load(mPath);
        }
    }

    private void load(String path) {
        boolean night = ThemeDefaults.NIGHT_PATH.equals(path);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                | (night ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        res = context.createConfigurationContext(config).getResources();
        mPath = path;
        themeType = night ? THEME_TYPE_NIGHT : THEME_TYPE_DEFAULT;
        displayMode = themeType;
        mode = themeType;
        properties.clear();
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        properties.setProperty("name", trimmed.substring(trimmed.lastIndexOf('/') + 1));
    }

    public static String resourceName(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        for (String ext : new String[] {".9.png", ".png", ".jpg", ".xml", ".webp"}) {
            if (n.endsWith(ext)) {
                n = n.substring(0, n.length() - ext.length());
                break;
            }
        }
        return n.replaceAll("[^a-z0-9_]", "_");
    }

    private int id(String name, String type) {
        return name == null ? 0 : res.getIdentifier(resourceName(name), type, PACKAGE);
    }

    private static Resources current() {
        return ThemeManager.getInstance().theme.res;
    }

    public Resources getResources() {
        return res;
    }

    AssetManager getAssets() {
        return context.getAssets();
    }

    /** 0 when no colour of that name exists. */
    public int getColor(String name) {
        int id = id(name, "color");
        return id == 0 ? 0 : res.getColor(id, null);
    }

    /** The current theme's colour of that name. */
    public static int resolveColor(String name) {
        return ThemeManager.getInstance().theme.getColor(name);
    }

    /** Null when no drawable of that name exists. A layer list comes as a {@link DrawableList}. */
    public Drawable getDrawable(String name) {
        int id = id(name, "drawable");
        if (id == 0) {
            return null;
        }
        Drawable drawable = res.getDrawable(id, null);
        return drawable instanceof LayerDrawable ? new DrawableList((LayerDrawable) drawable, res) : drawable;
    }

    public Drawable getDrawableForDensity(String name, int density) {
        int id = id(name, "drawable");
        return id == 0 ? null : res.getDrawableForDensity(id, density, null);
    }

    public Bitmap getBitmap(String name) {
        int id = id(name, "drawable");
        if (id == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        if (bitmap == null) {
            Drawable drawable = res.getDrawable(id, null);
            bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * A picture from a file, else from the app's assets, made for the given density (e.g. 320,
     * xhdpi) and shown at the screen's. Null when it can't be read.
     */
    public Drawable loadDrawable(String path, int density) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = density;
        options.inTargetDensity = res.getDisplayMetrics().densityDpi;
        Bitmap bitmap = decode(path, false, options);
        return bitmap == null ? null : new BitmapDrawable(res, bitmap);
    }

    /**
     * A picture from a file (or, with fromAssets, the app's assets), sampled down by powers of two
     * while it is still at least twice maxWidth x maxHeight; with themed it takes the theme's
     * filter. Null when it can't be read.
     */
    public Drawable loadDrawable(String path, boolean fromAssets, boolean themed, int maxWidth, int maxHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(path, fromAssets, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (maxWidth > 0 && maxHeight > 0 && bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(path, fromAssets, options);
        if (bitmap == null) {
            return null;
        }
        Drawable drawable = new BitmapDrawable(res, bitmap);
        return themed ? transformDrawable(drawable) : drawable;
    }

    private Bitmap decode(String path, boolean fromAssets, BitmapFactory.Options options) {
        if (path == null) {
            return null;
        }
        if (!fromAssets && new File(path).isFile()) {
            return BitmapFactory.decodeFile(path, options);
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Takes the drawable into the theme: it gets the theme's filter now and after each switch. */
    public void cacheDrawable(Drawable drawable) {
        if (drawable != null) {
            transformDrawable(drawable);
            synchronized (cached) {
                cached.add(drawable);
            }
        }
    }

    public static float getDimension(int id) {
        return current().getDimension(id);
    }

    public static float getDimen(int id) {
        return getDimension(id);
    }

    public static String getString(int id) {
        return current().getString(id);
    }

    /** The filter that dims pictures in the night theme; null in the day theme. */
    public ColorFilter getColorFilter() {
        return themeType == THEME_TYPE_NIGHT ? NIGHT_FILTER : null;
    }

    /** Gives the drawable the theme's filter (or none) and returns it. */
    public Drawable transformDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setColorFilter(getColorFilter());
        }
        return drawable;
    }

    public void applyPaint(Paint paint) {
        paint.setColorFilter(getColorFilter());
    }

    public void releaseDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }

    public String getName() {
        return properties.getProperty("name", "");
    }

    public int getThemeType() {
        return themeType;
    }

    public long getThemeId(String path) {
        return path == null ? 0 : path.hashCode();
    }

    public String getPreviewPath() {
        return mPath + "preview.png";
    }

    /** The value of key for the current language, else its plain value. */
    public String getLocalizedString(String key) {
        String localized = properties.getProperty(key + "_" + Locale.getDefault().getLanguage());
        return localized != null ? localized : properties.getProperty(key);
    }
}
