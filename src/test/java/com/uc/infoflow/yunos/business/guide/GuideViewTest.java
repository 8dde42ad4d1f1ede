/*
 * Covers GuideManager's hint views and its video tab state. In the first test, kind 1 shows at the
 * first read-to-end. A second view of that kind, from another factory method, stays gone, and kind
 * 4 shows on show(null). The second test sets lastClickTime directly to check the red dot and the
 * click interval with and without an earlier click.
 */
package com.uc.infoflow.yunos.business.guide;

import android.view.View;

import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.resources.ThemeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's hints: each kind shows once, and the video tab is pointed out until it is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GuideViewTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ThemeManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aHintShowsTheFirstTimeItsMomentComesOnly() {
        // Views of the same kind come from three different factory methods. The shown-once rule
        // must hold across all of them.
        GuideView end = GuideManager.create(RuntimeEnvironment.getApplication(), 1);
        end.onReadToEnd("http://news.example/a");
        assertEquals(View.VISIBLE, end.getVisibility());

        GuideView again = GuideManager.createGuide(RuntimeEnvironment.getApplication(), 1);
        again.onReadToEnd("http://news.example/b");
        assertEquals(View.GONE, again.getVisibility());

        GuideView video = GuideManager.createGuideView(RuntimeEnvironment.getApplication(), 4);
        video.show(null);
        assertEquals(View.VISIBLE, video.getVisibility());
    }

    @Test
    public void theVideoTabIsPointedOutUntilOpened() {
        GuideManager manager = GuideManager.getInstance();
        // A lastClickTime of 0 counts as never opened: the red dot shows and the interval is -1.
        manager.lastClickTime = 0;
        assertTrue(manager.shouldShowRedDot());
        assertEquals(-1L, manager.getVideoTabClickInterval());
        // A click 5 s ago means the tab was opened. The guide no longer shows, and the interval is
        // at least 5000 ms.
        manager.lastClickTime = System.currentTimeMillis() - 5000;
        assertFalse(manager.shouldShowVideoTabGuide());
        assertTrue(manager.getVideoTabClickInterval() >= 5000);
    }
}
