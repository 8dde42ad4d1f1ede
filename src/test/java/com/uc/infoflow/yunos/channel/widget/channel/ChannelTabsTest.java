/*
 * Builds a ChannelTabBar2 from ChannelItems made by channels, whose ids run from 100 in order. It
 * checks which channels get a tab, which tab is current, how a tap moves the selection and reports
 * event 200 with the tab index, and how setChannels changes the ChannelBadge marks.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.uc.base.system.app.AppContextHolder;
import com.uc.feed.sdk.core.channel.ChannelBadge;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.widget.channel.tabbar.TabTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelTabsTest {

    @Test
    public void theStripShowsTheNamedChannelsAndATapSelectsItsTabAndTellsTheHome() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        List<String> heard = new ArrayList<String>();
        // The empty name has id 101; four items are given, but three tabs are expected, with
        // Sports at tab index 1.
        ChannelTabBar2 bar = new ChannelTabBar2(app, channels("Recommend", "", "Sports", "Local"), 1, (id, data, result) -> {
            // Records the id, plus the TAB_INDEX value when the bundle has one, for example "200
            // 2".
            heard.add(id + (data != null && data.containsKey(EventKeys.TAB_INDEX) ? " " + data.get(EventKeys.TAB_INDEX) : ""));
            return true;
        });
        // The bar is measured and laid out at 480 by 60 before its tabs are read.
        bar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 480, 60);

        assertEquals(3, bar.getItemCount());
        assertEquals("Sports", ((TextView) ((TabTitleView) bar.getTabViewAt(1)).getChildAt(0)).getText().toString());
        assertEquals(1, bar.getCurrentTab());

        // Tapping tab 2 makes it current and selected, deselects tab 1, and reports event 200 with
        // index 2.
        bar.getTabViewAt(2).performClick();
        assertEquals(2, bar.getCurrentTab());
        assertEquals(true, bar.getTabViewAt(2).isSelected());
        assertEquals(false, bar.getTabViewAt(1).isSelected());
        assertEquals("200 2", heard.get(0));
    }

    @Test
    public void newChannelsClearTheMarkOfTheSelectedTabAlone() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        ChannelTabBar2 bar = new ChannelTabBar2(app, channels("Recommend"), 0, (id, data, result) -> true);
        // Marks are recorded for ids 101 and 102; in the new list below, index 1 is Sports with id
        // 101.
        ChannelBadge.record("w", 101L);
        ChannelBadge.record("w", 102L);

        bar.setChannels(channels("Recommend", "Sports", "Local"), 1);

        // Only the selected channel's mark, 101, is cleared; 102 keeps its mark.
        assertEquals(false, ChannelBadge.hasMark(101L));
        assertEquals(true, ChannelBadge.hasMark(102L));
        // ChannelBadge is reached through static calls, so the remaining mark is removed here.
        ChannelBadge.removeMark("", 102L);
    }

    /**
     * Ids are 100 plus the position, so channels("Recommend", "Sports", "Local") gives Sports id
     * 101.
     */
    private static List<ChannelItem> channels(String... names) {
        List<ChannelItem> list = new ArrayList<ChannelItem>();
        for (int i = 0; i < names.length; i++) {
            ChannelItem item = new ChannelItem();
            item.id = 100 + i;
            item.name = names[i];
            list.add(item);
        }
        return list;
    }
}
