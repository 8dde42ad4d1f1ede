/*
 * Checks DefaultTitleBar. The back button and each right-action icon report their action id to the
 * OnActionListener, in click order, and refreshTheme recolours the background from
 * default_background_color. tearDown puts the shared theme back on the default path, so a later
 * test doesn't start in night mode.
 */
package com.uc.framework.ui.widget.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;

import com.uc.framework.resources.ThemeDefaults;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TitleBarTest {
    /**
     * Holds the action ids in the order the listener receives them.
     */
    private final List<Integer> actions = new ArrayList<Integer>();

    @After
    public void tearDown() {
        ThemeManager.getInstance().theme.setThemePath(ThemeDefaults.DEFAULT_PATH);
    }

    @Test
    public void clicksReportActionsAndRefreshFollowsTheTheme() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeManager.init(app);
        ThemePackage theme = ThemeManager.getInstance().theme;
        theme.setThemePath(ThemeDefaults.DEFAULT_PATH);
        DefaultTitleBar bar = new DefaultTitleBar(app, new OnActionListener() {
            @Override
            public void onAction(int actionId) {
                actions.add(actionId);
            }
        });
        TitleBarIcon icon = new TitleBarIcon(app);
        // The id is set before setItems hands the icon to the bar, and a click on the icon reports
        // it.
        icon.actionId = 7;
        bar.rightAction.setItems(new ArrayList<TitleBarIcon>(Arrays.asList(icon)));

        bar.backButton.performClick();
        icon.performClick();
        // The back button reports 90001, then the icon reports 7.
        assertEquals(Arrays.asList(90001, 7), actions);

        int day = ((ColorDrawable) bar.getBackground()).getColor();
        assertEquals(theme.getColor("default_background_color"), day);
        theme.setThemePath(ThemeDefaults.NIGHT_PATH);
        // The switch is followed by an explicit refreshTheme, which repaints the background as a
        // ColorDrawable of the night colour.
        bar.refreshTheme();
        int night = ((ColorDrawable) bar.getBackground()).getColor();
        assertEquals(theme.getColor("default_background_color"), night);
        assertNotEquals(day, night);
    }
}
