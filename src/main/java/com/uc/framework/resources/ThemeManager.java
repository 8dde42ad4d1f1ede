package com.uc.framework.resources;

import android.content.Context;

/**
 * Holds the app's one theme. Every field below is the same {@link ThemePackage} object: callers
 * name it in several ways, and a theme switch changes that object in place, so a reference kept
 * by a caller follows the switch.
 */
public class ThemeManager {
    private static ThemeManager sInstance;

    public final ThemePackage theme;
    public final ThemePackage currentTheme;
    public final ThemePackage themePackage;
    public final ThemePackage colors;
    public final ThemePackage mCurrentTheme;
    public final ThemePackage mTheme;
    public final ThemePackage resources;
    public final ThemePackage themeResources;

    private ThemeManager(Context context) {
        theme = new ThemePackage(context, ThemeDefaults.DEFAULT_PATH);
        currentTheme = theme;
        themePackage = theme;
        colors = theme;
        mCurrentTheme = theme;
        mTheme = theme;
        resources = theme;
        themeResources = theme;
    }

    /** Binds the theme to the context's application; a later call re-binds the same theme. */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null) {
            sInstance = new ThemeManager(app);
        } else {
            sInstance.theme.attach(app);
        }
    }

    /** The theme the application bound at its start (see init); null before. */
    public static ThemeManager getInstance() {
        return sInstance;
    }
}
