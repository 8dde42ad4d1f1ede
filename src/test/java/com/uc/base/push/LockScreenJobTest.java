package com.uc.base.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.webkit.WebView;

import com.uc.base.push.handler.MessageRouterHolder;
import com.uc.base.push.lockscreen.LockScreenManager2;
import com.uc.base.push.lockscreen.PushLockScreenActivity;
import com.uc.base.push.lockscreen.UnLockActivity;
import com.uc.infoflow.yunos.AppUser;
import com.ucweb.message.UcwebBaseIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

/**
 * A push message (style 10, its poster the card's background) that comes while the screen is on:
 * once the screen goes off the lock screen card shows the title and the text, and a tap
 * on it unlocks and opens the app at the message's article.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenJobTest {
    private final Map<String, Service> services = new HashMap<String, Service>();

    /** Runs the service starts the app asked for, as the system would, then the looper. */
    private void runServices(AppUser u) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            String name = next.getComponent().getClassName();
            Service service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create().get();
                services.put(name, service);
            }
            service.onStartCommand(next, 0, 1);
        }
        u.run(500);
    }

    @Test
    public void aMessageWhileTheScreenIsOnShowsItsCardWhenTheScreenGoesOffWhichOpensItsArticle() throws Exception {
        AppUser u = AppUser.start(null);
        Application app = RuntimeEnvironment.getApplication();
        runServices(u);
        String poster = u.server.getUrl("feed.example") + "img/lock.png";
        String body = "{\"msgId\":\"lock1\",\"cmd\":\"ntf\",\"bus\":\"news\",\"title\":\"Night news\",\"text\":\"While you slept\","
                + "\"url\":\"http://news.example/a/lock1.html\",\"openWith\":\"1\",\"style\":\"10\","
                + "\"poster\":\"" + poster + "\",\"stats\":\"{}\",\"recv_time\":\"4102444800\","
                + "\"forceShow\":\"1\",\"notification\":{\"fg\":\"1\",\"bg\":\"1\",\"unactive\":\"1\"}}";
        UcwebBaseIntentService.deliver(app, "message", new Intent().putExtra("id", "lock1").putExtra("task_id", "task-lock1")
                .putExtra("message_source", "agoo").putExtra("body", body));
        // The poster loads; no card while the screen is on.
        for (long end = System.currentTimeMillis() + 30000; !LockScreenManager2.getInstance().hasCachedImage(poster) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            runServices(u);
        }
        u.run(1000);
        shadowOf(MessageRouterHolder.getInstance().handler.msgHandler.getLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedActivity());
        // The screen goes off (the device turns it off, then tells the app): the push's own thread
        // hands the card on.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        for (long end = System.currentTimeMillis() + 30000; shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            u.run(100);
        }

        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(PushLockScreenActivity.class.getName(), card.getComponent().getClassName());
        Robolectric.buildActivity(PushLockScreenActivity.class, card).setup();
        u.run(500);
        assertTrue(u.shows("While you slept"));
        u.tap("Night news");

        Intent unlock = shadowOf(app).getNextStartedActivity();
        assertEquals(UnLockActivity.class.getName(), unlock.getComponent().getClassName());
        Robolectric.buildActivity(UnLockActivity.class, unlock).setup();
        u.run(1000);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(u.activity().getClass().getName(), open.getComponent().getClassName());
        u.controller.newIntent(open);
        u.run(3000);
        // The browser core stand-in (a WebView too) holds the system's WebView that loads the page.
        View page = u.findClass("WebView", 0);
        for (int i = 1; !(page instanceof WebView); i++) {
            page = u.findClass("WebView", i);
        }
        assertEquals("http://news.example/a/lock1.html", shadowOf((WebView) page).getLastLoadedUrl());
    }
}
