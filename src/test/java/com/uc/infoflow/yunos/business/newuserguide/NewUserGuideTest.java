package com.uc.infoflow.yunos.business.newuserguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.Button;

import com.uc.infoflow.yunos.AppUser;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A first start after the consent: the new-user guide (its greeting, its pages, the interests the
 * feed server gives) and then the home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewUserGuideTest {

    @Test
    public void twoInterestsPickedAreSentAndTheHomeShows() throws Exception {
        // The host device is on Wi-Fi, where the guide asks the feed server for its tags.
        AppUser u = AppUser.startAtGuide(null);
        assertFalse(u.shows("Recommend"));
        // Through the greeting and the three pages (the last one swiped past) to the interests.
        u.tap("这里有你想看的");
        for (int i = 0; i < 3; i++) {
            u.swipe(280, 240, 40, 240);
        }
        u.run(3000);
        assertTrue(u.shows("选择你感兴趣的内容"));
        // The tags come from the feed server on a thread of their own.
        for (long end = System.currentTimeMillis() + 30000; !u.shows("好奇猫") && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            u.run(100);
        }
        assertTrue(u.shows("好奇猫"));

        // The first two bubbles take the first two places, on the screen (two decorations come first).
        View guide = u.findClass("NewUserGuideWindow", 0);
        RippleGuideView first = (RippleGuideView) u.findClass("RippleGuideView", 2);
        RippleGuideView second = (RippleGuideView) u.findClass("RippleGuideView", 3);
        u.tap(first);
        u.tap(second);
        // The button's text reads on its fill.
        Button done = (Button) u.find("选好了");
        assertNotEquals(((ShapeDrawable) done.getBackground()).getPaint().getColor(), done.getCurrentTextColor());
        u.tap("选好了");
        for (long end = System.currentTimeMillis() + 30000; u.posts("/api/v1/stats/interest").isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            u.run(100);
        }

        JSONArray sent = u.posts("/api/v1/stats/interest").get(0).json().getJSONArray("tags");
        assertEquals(2, sent.length());
        assertEquals(first.text, sent.getString(0));
        assertEquals(second.text, sent.getString(1));
        assertFalse(u.shows("选择你感兴趣的内容"));
        assertTrue(u.shows("Recommend"));
        // Its fade ended, the guide leaves the screen: no longer drawn over the home.
        u.run(3000);
        assertFalse(guide.isAttachedToWindow());
    }
}
