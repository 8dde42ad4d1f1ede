package com.uc.infoflow.yunos.business.disclaimer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.uc.framework.WindowManagerHolder;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.main.InfoFlowActivity;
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
 * The consent asked at a first start, declined: without consent the app does not go on to its
 * home, it closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisclaimerTest {

    @Test
    public void decliningTheConsentClosesTheApp() throws Exception {
        FeedServer server = FeedServer.start(0, "stubs/feed-data");
        System.setProperty("feed.server", server.getUrl("feed.example"));
        Activity activity = Robolectric.buildActivity(InfoFlowActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        String decline = RuntimeEnvironment.getApplication().getString(R.string.disclaimer_cancel_button_text);
        ArrayList<View> found = new ArrayList<View>();
        dialog.getWindow().getDecorView().findViewsWithText(found, decline, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (decline.contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        idle();
        assertFalse(dialog.isShowing());
        assertTrue("the activity finishes", activity.isFinishing());
        assertNull("no home window shows", WindowManagerHolder.getInstance().getCurrentWindow());
        server.stop();
    }

    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
