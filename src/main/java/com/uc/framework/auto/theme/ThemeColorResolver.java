/*
 * Looks up one named color in the current theme and caches it, keyed by the theme's name. getColor
 * fills a ThemeInfo from the current ThemePackage, takes its name, and repeats the color lookup
 * only when that name differs from the one remembered.
 */
package com.uc.framework.auto.theme;

import android.text.TextUtils;

import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeDefaults;
import com.uc.framework.resources.ThemeInfo;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;

public final class ThemeColorResolver {
    private String colorName;
    private String cachedName;
    private int cachedColor;

    public ThemeColorResolver(String colorName) {
        this.colorName = colorName;
    }

    public final int getColor() {
        ThemePackage themePackage = ThemeManager.getInstance().currentTheme;
        String oldPath = themePackage.mPath;
        long oldSchemeId = themePackage.getThemeId(themePackage.mPath);
        // Only the name of the theme info built here is used below.
        ThemeInfo themeInfo = new ThemeInfo();
        themeInfo.themeId = oldSchemeId;
        themeInfo.previewPath = themePackage.getPreviewPath();
        String wallpaperPath = themePackage.getLocalizedString(themePackage.descriptionKey);
        themeInfo.mDescription = TextUtils.isEmpty(wallpaperPath) ?
                themePackage.getLocalizedString(ThemeDefaults.DESCRIPTION_KEY) : wallpaperPath;
        themeInfo.isCurrent = themePackage.mPath.equals(oldPath);
        themeInfo.mName = themePackage.getName();
        themeInfo.mPath = themePackage.mPath;
        themeInfo.mVersion = themePackage.properties.getProperty("version", "");
        themeInfo.isUpdatable = false;
        themeInfo.isInstalled = true;
        if (ThemeDefaults.isBuiltInTheme(themePackage.mPath)) {
            themeInfo.isBuiltIn = true;
        }
        themeInfo.themeType = themePackage.getThemeType();
        String newName = themeInfo.mName;
        // Example: the first call under theme A stores A and its color, later calls under A return
        // the cache, and switching to B triggers one new lookup. Two themes with the same name
        // share the cached color. An empty or null theme name keeps cachedName empty, so the color
        // is looked up on every call.
        if (StringUtils.isEmpty(cachedName) ||
                !cachedName.equals(newName)) {
            cachedName = newName;
            cachedColor = ThemeManager.getInstance().currentTheme.getColor(colorName);
        }
        return cachedColor;
    }
}
