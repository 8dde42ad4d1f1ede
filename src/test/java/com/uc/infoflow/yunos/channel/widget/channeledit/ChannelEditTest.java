/*
 * Tests the channel editor built by ChannelEditController. setUp takes the controller's window,
 * fills it with four channels and finds its ChannelGridView with a depth-first search. Grid
 * actions are fired straight on the grid: a long click enters edit mode, MOVE and UP events drag,
 * and item clicks tap. Back presses first leave edit mode and then close the editor. The
 * controller's event handler turns each id-278 event into one line in saved, and the assertions
 * compare those lines.
 */
package com.uc.infoflow.yunos.channel.widget.channeledit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.system.app.AppContextHolder;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.city.ChannelEditController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelEditTest {
    /**
     * Each entry lists the channels in order, each name followed by + or - for selected, then the
     * channel id and the optional "moved" and "badge" flags. For example "A+ B+ C+ D- 3 badge"
     * means D is unselected, the id is 3 and the channel-changed flag is set.
     */
    private final List<String> saved = new ArrayList<String>();
    private ChannelEditWindow window;
    private ChannelGridView grid;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        // The handler returns true for every id, but it records only id 278.
        ChannelEditController controller = new ChannelEditController(app, null, (id, data, result) -> {
            if (id == 278) {
                StringBuilder sb = new StringBuilder();
                // The raw List is cast per element to ChannelItem.
                for (Object obj : (List) data.get(EventKeys.CHANNEL_LIST)) {
                    ChannelItem channel = (ChannelItem) obj;
                    // Each name ends with "+ " or "- ", so the id follows directly after the last
                    // entry's space.
                    sb.append(channel.name).append(channel.selected ? "+ " : "- ");
                }
                // A flag is appended only when its value is Boolean.TRUE, so an absent key, which
                // gives null, or false adds nothing.
                sb.append(data.get(EventKeys.CHANNEL_ID)).append(data.get(EventKeys.ORDER_CHANGED) == Boolean.TRUE ? " moved" : "")
                        .append(data.get(EventKeys.CHANNEL_CHANGED) == Boolean.TRUE ? " badge" : "");
                saved.add(sb.toString());
            }
            return true;
        });
        window = controller.getChannelEditView();
        // Builds ids 1 to 4 in order, with A, B and C selected and D not.
        window.setChannels(channels("A+", "B+", "C+", "D-"));
        // The grid is looked up after setChannels and kept for every test.
        grid = find(window);
        // Layout gives the grid children real positions, which the drag test reads through getLeft
        // and getTop.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
    }

    @Test
    public void aChannelDraggedAndOneAddedAreSavedInTheNewOrderWhenTheEditorCloses() {
        // A long click on A at position 0 starts edit mode and the drag. A MOVE to the centre of
        // C's cell and then UP should put A after C, giving B, C, A.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        View target = grid.getChildAt(2);
        grid.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                target.getLeft() + target.getWidth() / 2f, target.getTop() + target.getHeight() / 2f, 0));
        grid.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        // In edit mode, tapping D at position 3 moves it into the selected group, so D becomes D+.
        grid.performItemClick(grid.getChildAt(3), 3, 0);

        // The first back only leaves edit mode and saves nothing. The second closes the editor and
        // saves the order with id -1 and the "moved" flag.
        back();
        assertTrue(saved.isEmpty());
        back();
        assertEquals("B+ C+ A+ D+ -1 moved", saved.get(0));
    }

    @Test
    public void inEditModeATapMovesAChannelToTheOtherGroupButTheCurrentChannelStays() {
        // Resets the list to A+, B+, C-, D- and pins A at position 0.
        window.setChannels(channels("A+", "B+", "C-", "D-"));
        ((ChannelAdapter) grid.getAdapter()).getChannels().get(0).pinned = true;
        // Enters edit mode with a null view. The expected result keeps the pinned A first and
        // selected, moves B to the unselected group and D to the selected one, and carries no
        // "moved" flag.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 0);
        grid.currentMode.moveTo(3);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 0);
        grid.performItemClick(null, 3, 0);
        back();
        back();
        assertEquals("A+ D+ B- C- -1", saved.get(0));
    }

    @Test
    public void aTapOutsideEditModeOpensThatChannelAndClearsItsBadge() {
        // Outside edit mode a tap saves at once. Position 2 is C with id 3, and its badge is
        // expected to report the "badge" flag and then be cleared to "".
        ChannelItem c = ((ChannelAdapter) grid.getAdapter()).getChannels().get(2);
        c.badge = "new";
        grid.performItemClick(null, 2, 0);
        assertEquals("A+ B+ C+ D- 3 badge", saved.get(0));
        assertEquals("", c.badge);
        // B at position 1 has id 2 and no badge, so no flag follows.
        grid.performItemClick(null, 1, 0);
        assertEquals("A+ B+ C+ D- 2", saved.get(1));
    }

    /**
     * A back press is sent as a down event and then an up event.
     */
    private void back() {
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * The name is the first character of each spec, and a trailing + marks it selected. The id at
     * position p is p + 1, which is why tapping position 2 reports id 3.
     */
    private static List<ChannelItem> channels(String... specs) {
        List<ChannelItem> list = new ArrayList<ChannelItem>();
        for (int i = 0; i < specs.length; i++) {
            ChannelItem channel = new ChannelItem();
            channel.id = i + 1;
            channel.name = specs[i].substring(0, 1);
            channel.selected = specs[i].endsWith("+");
            list.add(channel);
        }
        return list;
    }

    /**
     * Searches depth-first in child order and returns the first ChannelGridView found, or null
     * when there is none.
     */
    private static ChannelGridView find(View view) {
        if (view instanceof ChannelGridView) {
            return (ChannelGridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ChannelGridView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
