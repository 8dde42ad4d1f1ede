package com.uc.infoflow.yunos.business.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.uc.infoflow.yunos.AppUser;
import com.uc.stubs.feedserver.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;

/**
 * The feedback form of the personal page (意见反馈): an empty text is refused, a real one goes to
 * the feedback server at its https address (the stand-in on loopback).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

    @Test
    public void theFeedbackFormRefusesAnEmptyTextAndSendsOneOverHttps() throws Exception {
        AppUser u = AppUser.start(null);
        u.tapId(3);
        u.tap("意见反馈");
        ((TextView) u.findClass("EditText", 1)).setText("reader@mail.example");
        u.run(500);
        u.tap("提交");
        assertEquals("请填写反馈内容", toast());
        assertTrue(u.posts("/feedback/").isEmpty());

        ((TextView) u.findClass("EditText", 0)).setText("首页刷新后图片加载慢");
        u.run(500);
        u.tap("提交");
        for (long end = System.currentTimeMillis() + 30000; !"提交成功，感谢您的反馈".equals(toast()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            u.run(100);
        }
        assertEquals("提交成功，感谢您的反馈", toast());
        List<FeedServer.Post> posts = u.posts("/feedback/api/submit_record");
        assertEquals(1, posts.size());
        assertTrue(posts.get(0).body, posts.get(0).body.contains("content=" + URLEncoder.encode("首页刷新后图片加载慢", "UTF-8")));
        assertTrue(posts.get(0).body, posts.get(0).body.contains("email=reader%40mail.example"));
        u.stop();
    }

    /** The text of the latest toast (the host knows the app's toasts by the text they show). */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
