/*
 * Starts the main activity against a stub feed server and works with the consent dialog shown at a
 * first start. The first test clicks the decline button and expects the dialog gone, the activity
 * finishing and no current window. The second test sets license text that contains a link. It then
 * opens the link first by touch and then by Enter through the text view's movement method. The
 * idle helper advances the main looper so that delayed startup work runs.
 */
package com.uc.infoflow.yunos.business.disclaimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
        // The feed.server property is set before the activity is built, so it is in place when
        // startup runs.
        System.setProperty("feed.server", server.getUrl("feed.example"));
        Activity activity = Robolectric.buildActivity(InfoFlowActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        String decline = RuntimeEnvironment.getApplication().getString(R.string.disclaimer_cancel_button_text);
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText matches any text that contains the string, ignoring case. The loop
        // therefore clicks only views whose text equals the decline string exactly.
        dialog.getWindow().getDecorView().findViewsWithText(found, decline, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (decline.contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        idle();
        assertFalse(dialog.isShowing());
        // Declining must finish the activity, not just dismiss the dialog.
        assertTrue("the activity finishes", activity.isFinishing());
        assertNull("no home window shows", WindowManagerHolder.getInstance().getCurrentWindow());
        // The server is stopped only when every assertion passed. A failed assertion leaves it
        // running.
        server.stop();
    }

    @Test
    public void aLinkInTheConsentOpensOnATapAndOnEnter() throws Exception {
        FeedServer server = FeedServer.start(0, "stubs/feed-data");
        System.setProperty("feed.server", server.getUrl("feed.example"));
        Robolectric.buildActivity(InfoFlowActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        idle();
        ArrayList<View> found = new ArrayList<View>();
        String agree = RuntimeEnvironment.getApplication().getString(R.string.disclaimer_confirm_button_text);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, agree, View.FIND_VIEWS_WITH_TEXT);
        // The search starts from the first view that holds the confirm text and climbs its parents
        // to the DisclaimerView that encloses it.
        View view = found.get(0);
        while (!(view instanceof DisclaimerView)) {
            view = (View) view.getParent();
        }
        ((DisclaimerView) view).setLicenseText("请阅读<a href=\"http://feed.example/terms.html\">用户协议</a>");
        // Idling lets the new text be laid out, because getLayout below needs a layout.
        idle();
        TextView text = ((DisclaimerView) view).licenseView.textView;
        Spannable buffer = (Spannable) text.getText();
        // The offset is found in the plain string after the markup has become spans, so it falls
        // inside the link's text.
        int at = buffer.toString().indexOf("协议");
        float x = text.getTotalPaddingLeft() + text.getLayout().getPrimaryHorizontal(at);
        // y sits one pixel above the first line's baseline, so the touch lands inside that line
        // and not on the next.
        float y = text.getTotalPaddingTop() + text.getLayout().getLineBaseline(0) - 1;
        // A down and then an up are sent through the movement method. The link opens on the up.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            text.getMovementMethod().onTouchEvent(text, buffer, MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // getNextStartedActivity removes the intent it returns. A missing intent compares as null,
        // which fails with the url in the message.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://feed.example/terms.html", opened == null ? null : opened.getDataString());

        // The tap left the link selected: Enter opens it too.
        assertTrue(text.getMovementMethod().onKeyDown(text, buffer, KeyEvent.KEYCODE_ENTER,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        // The earlier intent was already taken, so this one can only come from the Enter key.
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://feed.example/terms.html", opened == null ? null : opened.getDataString());
        server.stop();
    }

    /**
     * Advances the main looper ten times by 100 ms each, 1 s in all, so that delayed posts and the
     * work they post in turn both run.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
