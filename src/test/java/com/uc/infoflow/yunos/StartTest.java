package com.uc.infoflow.yunos;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.uc.feed.article.ArticleManager;
import com.uc.framework.WindowManagerHolder;
import com.uc.infoflow.yunos.business.newuserguide.NewUserGuideWindow;
import com.uc.infoflow.yunos.main.InfoFlowActivity;
import com.uc.infoflow.yunos.main.MainView;
import com.uc.stubs.feedserver.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The app's start: the manifest's application, then the launcher activity. A first start asks for
 * the disclaimer; once it is accepted the start goes on to the main window, whose home panel shows
 * the feed server's channels and the articles of the first one, with the new-user guide over it. It draws as the
 * Launcher does (native graphics), which also gives the whole app a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void firstStartShowsTheMainWindowOnceTheDisclaimerIsAccepted() throws Exception {
        FeedServer server = FeedServer.start(0, "stubs/feed-data");
        System.setProperty("feed.server", server.getUrl("feed.example"));
        ArticleManager.getInstance().clear();
        assertTrue(RuntimeEnvironment.getApplication() instanceof InfoFlowApplication);
        Robolectric.buildActivity(InfoFlowActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(WindowManagerHolder.getInstance().getCurrentWindow());

        String accept = RuntimeEnvironment.getApplication().getString(R.string.disclaimer_confirm_button_text);
        ArrayList<View> found = new ArrayList<View>();
        dialog.getWindow().getDecorView().findViewsWithText(found, accept, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (accept.contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(WindowManagerHolder.getInstance().getCurrentWindow() instanceof NewUserGuideWindow);
        MainView main = (MainView) WindowManagerHolder.getInstance().getRootWindow();
        found.clear();
        for (int i = 0; i < 50 && found.isEmpty(); i++) {
            idle();
            main.findViewsWithText(found, "Recommended story 1", View.FIND_VIEWS_WITH_TEXT);
        }
        assertFalse(found.isEmpty());
        server.stop();
    }

    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
