package com.uc.infoflow.yunos.channel;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.uc.base.system.app.AppContextHolder;
import com.uc.feed.article.ArticleManager;
import com.uc.feed.model.item.PlaceholderItem;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelTabView;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * The video tab as a user sees it: each channel's list of videos, with their durations, and its
 * next pages as the reader drags it to its end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTabTest {

    @Test
    public void theVideoTabListsEachChannelsVideosWithTheirDurationsAndItsNextPages() throws Exception {
        AppUser u = AppUser.start(null);
        u.tap("视频");
        assertTrue(showsSoon(u, "Funny videos"));
        assertTrue(showsSoon(u, "Video 1"));
        assertTrue(u.shows("01:01"));
        u.tap("Music videos");
        assertTrue(showsSoon(u, "Music 1"));
        assertTrue(u.shows("03:20"));

        // Dragged to its end, a channel's list brings its next page (Video 5) down to no more,
        // and the list's end, its footer, lies on the screen.
        u.tap("Funny videos");
        for (int i = 0; i < 12 && !u.shows("没有更多了"); i++) {
            u.swipe(160, 400, 160, 150);
        }
        assertTrue(u.shows("Video 5"));
        View footer = u.find("没有更多了");
        assertTrue(footer != null);
        int[] at = new int[2];
        footer.getLocationInWindow(at);
        assertTrue(at[1] + footer.getHeight() <= footer.getRootView().getHeight());
        u.stop();
    }

    @Test
    public void aVideoPositionOnAPlaceholderThatEndsTheListIsLeftAlone() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        ArticleItem video = new ArticleItem();
        video.setId("v9");
        ArticleManager.getInstance().insertArticle(5001L, new PlaceholderItem());
        ArticleManager.getInstance().insertArticle(5001L, video);
        ChannelItem channel = new ChannelItem();
        channel.id = 5001L;
        channel.name = "Clips";
        channel.selected = true;
        ChannelTabView tab = new ChannelTabView(app, (id, data, result) -> false);
        tab.setChannels(Collections.singletonList(channel), 0);
        tab.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        tab.layout(0, 0, 480, 800);

        EventBundle position = EventBundle.obtain();
        position.put(EventKeys.VIDEO_KEY, "v9");
        position.put(EventKeys.OFFSET_X, 1);
        position.put(EventKeys.OFFSET_Y, 0);
        assertTrue(tab.videoHandler.handleEvent(393, position));
    }

    /** Whether the text shows within ten seconds (the lists load from the feed server). */
    private static boolean showsSoon(AppUser u, String text) {
        for (int i = 0; i < 20 && !u.shows(text); i++) {
            u.run(500);
        }
        return u.shows(text);
    }
}
