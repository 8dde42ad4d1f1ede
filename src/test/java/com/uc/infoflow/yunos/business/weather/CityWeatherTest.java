/*
 * Drives the running app through AppUser as a reader would, then checks the weather in three
 * places: the home header, the weather window and the ongoing notification. The county picker is
 * changed by tapping each shown value (county, province, city) and typing a new one. Results show
 * up only after the servers answer on their own threads, so each check polls: it sleeps in real
 * time and calls user.run between tries. The notification helpers read Robolectric's shadow
 * NotificationManager and inflate the notification's RemoteViews to collect their texts.
 */
package com.uc.infoflow.yunos.business.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.infoflow.yunos.AppUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather as a user meets it: the home's weather header, the weather window, another city
 * picked there, the ongoing notification and its tap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityWeatherTest {
    /**
     * Set by the test and stopped in tearDown; it stays null if AppUser.start throws, hence the
     * null check there.
     */
    private AppUser user;

    @After
    public void tearDown() {
        if (user != null) {
            user.stop();
        }
    }

    @Test
    public void weatherShowsOnTheHomeInItsWindowAndInTheNotificationAndFollowsTheCityPicked() throws Exception {
        user = AppUser.start(null);
        // The default place's header: its temperature 26° and its county 西湖区.
        assertTrue(waitFor("26°"));
        assertTrue(user.shows("西湖区"));

        user.tapClass("WeatherCardView", 0);
        assertNotNull(user.findClass("WeatherView", 0));
        assertTrue(user.shows("杭州"));

        // Tapping the shown county opens the picker, whose county list for 杭州 includes 上城区.
        user.tap("西湖区");
        assertTrue(user.shows("上城区"));
        user.tap("浙江");
        user.type("广东");
        user.tap("杭州");
        user.type("广州");
        user.tap("广东");
        // A city the area service doesn't know (code 404): the picker lists none of 杭州's counties.
        assertFalse(user.shows("上城区"));
        // 北京 is typed as both province and city; its counties load from the server, so the next
        // check waits.
        user.type("北京");
        user.tap("广州");
        user.type("北京");
        user.tap("北京");
        assertTrue(waitFor("朝阳区"));
        user.tap("朝阳区");
        assertTrue(waitFor("21°"));
        assertTrue(user.shows("朝阳区"));
        // Same polling as waitFor, but on the notification: its texts change after the header
        // does. A wall-clock deadline of 30 s bounds the wait.
        for (long end = System.currentTimeMillis() + 30000; !"[21, 北京, 晴]".equals(notificationTexts().toString()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            user.run(100);
        }
        // Texts come in view-tree order (temperature, city, weather), with the last text dropped
        // by notificationTexts.
        assertEquals("[21, 北京, 晴]", notificationTexts().toString());

        user.back();
        assertNull(user.findClass("WeatherView", 0));
        // The shadow PendingIntent gives back the Intent it wraps; newIntent delivers it to the
        // running activity, as a tap on the notification would.
        Intent open = shadowOf(notification().contentIntent).getSavedIntent();
        user.controller.newIntent(open);
        user.run(2000);
        assertNotNull(user.findClass("WeatherView", 0));
        // The reopened window shows the picked city, not the default one.
        assertTrue(user.shows("北京"));
    }

    /** Runs the looper until the text shows (the servers answer on their own threads). */
    private boolean waitFor(String text) throws InterruptedException {
        // Up to 30 s of wall time, each round sleeping 50 ms and then running the app; the final
        // check is returned, so a timeout yields false and the caller's assertTrue fails.
        for (long end = System.currentTimeMillis() + 30000; !user.shows(text) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            user.run(100);
        }
        return user.shows(text);
    }

    /**
     * Returns the first posted notification on channel "ongoing". The AssertionError fails the
     * test with a message when there is none.
     */
    private static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("ongoing".equals(n.getChannelId())) {
                return n;
            }
        }
        throw new AssertionError("no ongoing notification");
    }

    private static List<String> notificationTexts() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> texts = new ArrayList<String>();
        // apply inflates the RemoteViews into a view tree, using a throwaway FrameLayout as
        // parent; collect then walks it.
        collect(notification().contentView.apply(app, new FrameLayout(app)), texts);
        // Throws IndexOutOfBoundsException if the view tree held no text at all.
        texts.remove(texts.size() - 1); // the hot news line
        return texts;
    }

    /**
     * Depth-first, parent before children, skipping TextViews with empty text. For example, a
     * layout holding "21", "北京", "" and "晴" yields [21, 北京, 晴].
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
