package com.uc.infoflow.yunos.channel.widget.channel;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.uc.infoflow.yunos.AppUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A channel link given to the running app opens that channel in a window of its own: its list
 * loads as the window shows, its next pages come in as the reader taps its footer, and its add
 * button (添加频道) adds it to the home's tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChannelWindowTest {

    @Test
    public void aChannelLinkOpensItsWindowWhoseListLoadsDownToNoMoreAndWhoseAddButtonAddsIt() throws Exception {
        AppUser u = AppUser.start(null);
        u.controller.newIntent(new Intent().putExtra("startupType", "openUrl").putExtra("url", "ext:iflow_open_channel_1002"));
        u.run(3000);
        assertTrue(u.findClass("ChannelWindow", 0) != null);
        assertTrue(u.shows("Sports story 1"));
        // The first page fills less than the window: its footer asks for the next page on a tap;
        // once the list is longer than the window, a drag to its end does.
        for (int i = 0; i < 8 && !u.shows("没有更多了"); i++) {
            if (u.shows("点击加载更多")) {
                u.tap("点击加载更多");
            } else {
                u.swipe(160, 400, 160, 150);
            }
        }
        assertTrue(u.shows("Sports story 5"));
        assertTrue(u.shows("没有更多了"));
        // Its add button makes it one of the home's tabs.
        u.tap("添加频道");
        u.back();
        assertTrue(u.shows("Sports"));
        u.stop();
    }
}
