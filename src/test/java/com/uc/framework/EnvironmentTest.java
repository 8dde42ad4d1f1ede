package com.uc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.uc.framework.core.Environment;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.dialog.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnvironmentTest {

    @Test
    public void appEnvironmentStacksWindowsOnItsActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Environment env = new Environment(activity);
        WindowManager manager = env.windowManager;
        assertSame(MessageDispatcher.getInstance(), env.dispatcher);
        assertSame(manager, env.layerController);
        assertSame(manager, WindowManagerHolder.getInstance());
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        ThemeManager.init(activity);
        BaseWindow main = new BaseWindow(activity);
        BaseWindow list = new BaseWindow(activity);
        BaseWindow article = new BaseWindow(activity);
        manager.addWindow(main);
        manager.switchWindow(null, false);
        manager.switchWindow(list, false);
        manager.switchWindow(article, false);
        assertTrue(main.getParent().getParent().getParent() == content);
        assertEquals(3, manager.getWindowCount());

        // A covered window is taken out; the one over it now lies on the main window.
        assertTrue(manager.hasWindow(list));
        manager.enqueueWindow(list);
        assertFalse(manager.contains(list));
        assertNull(list.getParent());
        assertSame(main, manager.wrapWindow(article));

        manager.dismiss(false);
        assertSame(main, manager.getCurrentWindow());
        assertEquals(View.VISIBLE, main.getVisibility());
    }

    @Test
    public void dialogManagerClosesTheDialogsShowing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Environment env = new Environment(activity);
        BaseDialog first = new BaseDialog(activity, 0);
        BaseDialog second = new BaseDialog(activity, 0);
        first.show();
        second.show();

        env.dialogManager.dismissAll();
        assertFalse(first.isShowing());
        assertFalse(second.isShowing());

        // A dialog shown again is held again.
        first.show();
        env.dialogManager.dismissAll();
        assertFalse(first.isShowing());
    }
}
