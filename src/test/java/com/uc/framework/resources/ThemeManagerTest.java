/*
 * Checks ThemeManager's ThemePackage under Robolectric at xhdpi. The checks cover names resolving
 * to app colours and drawables, switching between the default and night theme paths, and dp
 * conversions. They also cover a themed text view repainting and pictures from files being scaled
 * by density and tinted by the night theme. The manager and its theme are shared across tests, so
 * setUp initialises the manager and resets the default path before each one.
 */
package com.uc.framework.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.auto.theme.ATTextView;
import com.uc.infoflow.yunos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")
public class ThemeManagerTest {
    private Application app;
    private ThemePackage theme;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ThemeManager.init(app);
        // The same ThemePackage serves as currentTheme and colors, as the first test asserts.
        theme = ThemeManager.getInstance().theme;
        theme.setThemePath(ThemeDefaults.DEFAULT_PATH);
    }

    @Test
    public void namesResolveToResourcesDayAndNight() {
        ThemeManager manager = ThemeManager.getInstance();
        assertSame(theme, manager.currentTheme);
        assertSame(theme, manager.colors);

        int day = theme.getColor("default_black");
        assertEquals(app.getResources().getColor(R.color.default_black, null), day);
        // The name rule: case folded, other characters made '_', the extension dropped.
        assertEquals(day, theme.getColor("Default-Black"));
        // Unknown names give colour 0 and a null drawable rather than an exception.
        assertEquals(0, theme.getColor("no_such_colour"));
        assertNull(theme.getDrawable("no_such_picture.9.png"));
        assertFalse(ResourceUtil.isNightMode());

        // Switching the path alone turns on night mode and changes the theme type.
        theme.setThemePath(ThemeDefaults.NIGHT_PATH);
        int night = theme.getColor("default_black");
        assertTrue(ResourceUtil.isNightMode());
        assertEquals(ThemePackage.THEME_TYPE_NIGHT, manager.currentTheme.themeType);
        assertNotEquals(day, night);
        // With the night qualifier, the app's resources return the night colour, which must equal
        // what the night theme gave.
        RuntimeEnvironment.setQualifiers("+night");
        assertEquals(app.getResources().getColor(R.color.default_black, null), night);
    }

    @Test
    public void idsAndDpGoThroughTheAppResources() {
        assertEquals(app.getResources().getDimension(R.dimen.infoflow_toolbar_height),
                ResourceUtil.getDimension(R.dimen.infoflow_toolbar_height), 0.001f);
        // xhdpi: 2 px a dp, rounded to whole pixels.
        assertEquals(20, ResourceUtil.dpToPx(10));
        // 1.5 dp at 2 px a dp is exactly 3 px.
        assertEquals(3, ResourceUtil.dipToPx(1.5f));
        assertEquals(20, DensityUtil.dpToPx(app, 10));
    }

    @Test
    public void themedTextViewRepaintsOnThemeSwitch() {
        ATTextView view = new ATTextView(app);
        // Once a colour name is set, the view takes new colours on a theme switch without being
        // told.
        view.setColorName("default_black");
        int day = view.getCurrentTextColor();
        assertEquals(theme.getColor("default_black"), day);

        theme.setThemePath(ThemeDefaults.NIGHT_PATH);
        assertEquals(theme.getColor("default_black"), view.getCurrentTextColor());
        assertNotEquals(day, view.getCurrentTextColor());
    }

    @Test
    public void filePicturesLoadAtTheirDensityAndCachedOnesFollowTheTheme() throws Exception {
        File file = File.createTempFile("icon", ".png");
        FileOutputStream out = new FileOutputStream(file);
        // A 40 by 40 PNG written to a temporary file is the picture under test.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // Made for 160 dpi, shown on this xhdpi screen at twice the size.
        assertEquals(80, theme.loadDrawable(file.getPath(), 160).getIntrinsicWidth());
        // A missing file gives null, not an exception.
        assertNull(theme.loadDrawable(file.getPath() + ".missing", 160));

        Drawable picture = theme.loadDrawable(file.getPath(), false, false, 20, 20);
        // Only a cached picture gets the theme's colour filter. Night sets the theme's own filter
        // object on it, and going back to the default removes it.
        theme.cacheDrawable(picture);
        assertNull(picture.getColorFilter());
        theme.setThemePath(ThemeDefaults.NIGHT_PATH);
        assertSame(theme.getColorFilter(), picture.getColorFilter());
        theme.setThemePath(ThemeDefaults.DEFAULT_PATH);
        assertNull(picture.getColorFilter());
    }
}
