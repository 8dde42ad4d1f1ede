package com.uc.framework.ui.widget.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.resources.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastManagerTest {

    @Test
    public void statusToastSlidesInThenLeavesAfterItsTime() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ThemeManager.init(RuntimeEnvironment.getApplication());
        ToastManager manager = ToastManager.getInstance();
        manager.showStatusToast("saved", 0);
        ShadowLooper.idleMainLooper();

        // Robolectric runs the show animation's frames at once: the background is in and the text
        // faded up, well before the toast's time is over.
        ToastView view = manager.loadingView;
        assertNotNull(view.getParent());
        assertEquals("saved", view.firstLine.getText().toString());
        assertEquals(1f, view.progress, 0.001f);
        assertEquals(1f, view.firstLine.getAlpha(), 0.001f);
        assertNotNull(manager.loadingView);

        // 1000 ms after showing, the hide animation runs and the view is taken away.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull(manager.loadingView);
        assertNull(view.getParent());
        assertEquals(0f, view.progress, 0.001f);
    }
}
