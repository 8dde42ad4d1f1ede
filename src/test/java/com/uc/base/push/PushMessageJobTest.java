/*
 * Sends Mi pass-through push messages through the push chain under Robolectric and checks the
 * notifications that result. Robolectric records service starts without running them, so pump
 * plays the system's part: it drains the started intents and idles the main looper until a
 * condition holds. The first test waits for the push switch to reach the push side, checks the
 * notification and its click intent, then turns the switch off and checks that no second
 * notification appears. The second test calls PushNotifier directly, with pictures served by a
 * local HTTP server.
 */
package com.uc.base.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.uc.base.push.agoo.UcwebIntentService;
import com.uc.base.push.client.PushClient;
import com.uc.base.push.json.PushMessageJson;
import com.uc.base.push.shell.PushProxyService;
import com.uc.base.system.app.AppContextHolder;
import com.uc.infoflow.yunos.R;
import com.uc.settings.SettingFlags;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A push message from the Mi channel through the whole chain: the app's receiver, the push
 * process (PushProxyService and its handlers), the agoo intent service it is redirected through,
 * and PushNotifier's notification, whose click opens the app at the message's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageJobTest {
    /**
     * The same key is written through SettingFlags and read through PushParams; the tests wait for
     * its value to show up in PushParams.
     */
    private static final String PUSH_SWITCH = "1C76DC43E3317A9771373ACD8729473A";
    private Application app;
    /**
     * A single proxy instance is kept for the whole test, so later start commands reach the same
     * service and its state, as they would reach a running service.
     */
    private PushProxyService proxy;

    /**
     * Gives the chain up to 10 seconds.
     */
    private boolean pumpUntil(Callable<Boolean> done) throws Exception {
        return pump(10000, done);
    }

    /** Runs the services the chain starts and the main looper until done holds. */
    private boolean pump(long millis, Callable<Boolean> done) throws Exception {
        // The deadline is wall-clock time because parts of the chain may run on other threads,
        // which the 20 ms sleep gives time to work.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Idling first runs main-looper work that may itself start the services drained below.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                String name = next.getComponent().getClassName();
                if (name.equals(PushProxyService.class.getName())) {
                    if (proxy == null) {
                        proxy = Robolectric.buildService(PushProxyService.class).create().get();
                    }
                    proxy.onStartCommand(next, 0, 1);
                } else if (name.equals(UcwebIntentService.class.getName())) {
                    // Each intent gets a newly built UcwebIntentService that is created and given
                    // one start command.
                    Robolectric.buildService(UcwebIntentService.class, next).create().startCommand(0, 1);
                }
            }
            // Idling again lets work posted by the services finish before the condition is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        // Returns false on timeout; the negative check below relies on this by passing a condition
        // that never holds.
        return false;
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String body(String msgId, String title) throws Exception {
        return new JSONObject().put("msgId", msgId).put("cmd", "ntf").put("title", title).put("text", "Body of " + title)
                .put("url", "http://feed.example/a/" + msgId + ".html").put("openWith", "1").put("sound", "1").put("sound_file", "1")
                .put("notification", new JSONObject().put("fg", "1").put("bg", "1").put("unactive", "1")).toString();
    }

    /**
     * The Mi content wraps the app's message: an id, type "ntf" and the body JSON as a string
     * under "body".
     */
    private static MiPushMessage passThrough(String msgId, String title) throws Exception {
        MiPushMessage message = new MiPushMessage();
        message.setMessageId(msgId);
        message.setPassThrough(1);
        message.setContent(new JSONObject().put("id", msgId).put("type", "ntf").put("body", body(msgId, title)).toString());
        return message;
    }

    @Test
    public void messageIsShownAndItsClickOpensTheApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The push code below reads the application context from AppContextHolder, so it is set
        // first.
        AppContextHolder.init(app);
        // As AppInitializer.initServices starts it in the app's process.
        PushClient.getInstance().initialize(app, false);
        PushModule.initialize();
        MiPushClient.registerPush(app, "app-id", "app-key");
        // Registration has to run through the proxy service before the switch value appears in
        // PushParams.
        assertTrue(pumpUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PushParams.getBoolean(PUSH_SWITCH, false);
            }
        }));

        // deliver reports whether the Mi channel accepted the message.
        assertTrue(MiPushClient.deliver(app, passThrough("m1", "Storm warning")));
        assertTrue(pumpUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return posted().size() == 1;
            }
        }));
        Notification notification = posted().get(0);
        assertEquals("Storm warning", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.default_push_sound, notification.sound.toString());

        // The shadow returns the Intent wrapped in the notification's PendingIntent.
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.uc.infoflow.yunos.main.InfoFlowActivity", click.getComponent().getClassName());
        assertEquals("openUrl", click.getStringExtra("startupType"));
        assertEquals(61, click.getIntExtra("startupFrom", -1));
        assertEquals("http://feed.example/a/m1.html", click.getStringExtra("url"));
        assertEquals("m1", click.getStringExtra("push_msg_id"));
        assertEquals("Storm warning", click.getStringExtra("push_msg_title"));

        // Switched off in the settings, the push process shows the next message no more.
        SettingFlags.setBoolean(PUSH_SWITCH, false);
        // Uses true as the default so that a missing value does not pass as switched off.
        assertTrue(pumpUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !PushParams.getBoolean(PUSH_SWITCH, true);
            }
        }));
        // The switch also pauses the Mi channel, which may refuse the message before it is sent.
        MiPushClient.deliver(app, passThrough("m2", "Second"));
        // The condition never holds, so this pumps for the full 2 seconds, giving a wrongly shown
        // notification time to appear; the result is ignored.
        pump(2000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        });
        // Only the first message's notification remains.
        assertEquals(1, posted().size());
    }

    /** PushNotifier, where the chain above ends, given a message with all three pictures. */
    @Test
    public void aMessageWithItsPicturesShowsItsIcon() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        // The path is resolved against the working directory of the test run.
        final byte[] png = Files.readAllBytes(Paths.get("stubs/feed-data/img/m1.png"));
        // Port 0 lets the system choose a free port on the loopback address; backlog 0 takes the
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/icon.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The exact length is announced, the image is written, and the exchange is closed
                // so the client sees the end of the body.
                exchange.sendResponseHeaders(200, png.length);
                exchange.getResponseBody().write(png);
                exchange.close();
            }
        });
        server.start();
        try {
            String icon = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
            // The same URL serves as icon, icon2 and poster, so every picture the notifier fetches
            // comes from this server.
            PushNotifier.getInstance().showWithImages(app, PushMessageJson.fromJson(new JSONObject(body("m4", "With pictures"))
                    .put("icon", icon).put("icon2", icon).put("poster", icon).toString()));
            assertTrue(pumpUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return posted().size() == 1;
                }
            }));
            // The downloaded picture is expected to appear as the notification's large icon.
            assertNotNull(posted().get(0).getLargeIcon());
        } finally {
            // Stopping in finally frees the port even when an assertion fails; 0 means no wait for
            // open exchanges.
            server.stop(0);
        }
    }
}
