package com.uc.base.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.PowerManager;

import com.uc.base.image.ImageLoaderSetup;
import com.uc.base.push.handler.MessageRouterHolder;
import com.uc.base.push.lockscreen.LockScreenData;
import com.uc.base.push.lockscreen.PushLockScreenActivity;
import com.uc.base.push.lockscreen.UnLockActivity;
import com.uc.base.system.app.AppContextHolder;
import com.uc.infoflow.yunos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * A lock screen message (style 10, its poster the page's background) while the screen is off: PushNotifier hands it to the lock
 * screen handler, which shows the lock screen page once its image is at hand; opening the message
 * there unlocks and opens the app at the message's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockScreenJobTest {

    private static void runBizMessages() {
        Looper biz = MessageRouterHolder.getInstance().handler.msgHandler.getLooper();
        for (int i = 0; i < 3; i++) {
            shadowOf(biz).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void lockScreenMessageIsShownAndOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        String poster = "http://img.example/lock.png";
        ImageLoaderSetup.init();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache()
                .put(poster, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        PushPayload payload = new PushPayload();
        payload.msgId = "lock1";
        payload.cmd = "ntf";
        payload.businessType = "";
        payload.statsData = "{}";
        // Kept for an hour after it was received.
        payload.recvTime = (int) (System.currentTimeMillis() / 1000) + 3600;
        payload.notificationData = new HashMap();
        payload.notificationData.put("style", "10");
        payload.notificationData.put("title", "Night news");
        payload.notificationData.put("text", "While you slept");
        payload.notificationData.put("url", "http://feed.example/a/lock1.html");
        payload.notificationData.put("poster", poster);
        PushNotifier.getInstance().dispatch(payload);
        runBizMessages();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PushLockScreenActivity.class.getName(), page.getComponent().getClassName());
        LockScreenData data = page.getParcelableExtra("data");
        assertEquals("Night news", data.title);

        PushLockScreenActivity activity = Robolectric.buildActivity(PushLockScreenActivity.class, page).setup().get();
        activity.findViewById(R.id.notification_lockscreen_inc_msg_style_2).performClick();
        Intent unlock = shadowOf(app).getNextStartedActivity();
        assertEquals(UnLockActivity.class.getName(), unlock.getComponent().getClassName());

        Robolectric.buildActivity(UnLockActivity.class, unlock).setup();
        shadowOf(Looper.getMainLooper()).idle();
        runBizMessages();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals("com.uc.infoflow.yunos.main.InfoFlowActivity", open.getComponent().getClassName());
        assertEquals("openUrl", open.getStringExtra("startupType"));
        assertEquals("http://feed.example/a/lock1.html", open.getStringExtra("url"));
        assertEquals("lock1", open.getStringExtra("push_msg_id"));
    }
}
