/*
 * Tests the search history in the SuggestManager singleton. It checks that recorded queries
 * survive a save by SuggestReleaseTask and a reload by SuggestInitTask, and that SuggestView shows
 * them as rows whose tap reports the row's index. It also checks the add rules: a repeat moves to
 * the top, a blank query is dropped and only ten entries stay.
 */
package com.uc.infoflow.yunos.business.search.suggest;

import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Search suggestions: the searches made before, kept across starts and offered as rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SuggestTest {
    /**
     * A singleton shared by all tests, which is why setUp clears its list.
     */
    private final SuggestManager manager = SuggestManager.getInstance();

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ThemeManager.init(RuntimeEnvironment.getApplication());
        manager.historyList.clear();
    }

    @Test
    public void pastSearchesAreOfferedAndATapSearchesAgain() {
        manager.recordQuery("weather");
        manager.recordQuery("football");
        // The list is saved, emptied and loaded back, so the rows below come from storage rather
        // than memory.
        new SuggestReleaseTask(manager).run();
        manager.historyList.clear();
        new SuggestInitTask(manager).run();

        final ArrayList<Object[]> actions = new ArrayList<Object[]>();
        SuggestView view = new SuggestView(RuntimeEnvironment.getApplication(), new ActionListener() {
            @Override
            public boolean handleAction(int id, EventBundle data, EventBundle result) {
                actions.add(new Object[]{id, data.get(EventKeys.INDEX), SuggestManager.getHistory((Integer) data.get(EventKeys.INDEX))});
                return false;
            }
        });
        view.setHistoryList(manager.historyList);
        assertEquals(2, view.getChildCount());
        // Rows run newest first, so row 1 is "weather", recorded before "football"; the listener
        // gets index 1 and looks up that entry.
        view.getRow(1).performClick();
        assertEquals(Arrays.asList(359, 1, "weather"), Arrays.asList(actions.get(0)));
    }

    @Test
    public void aRepeatedSearchMovesUpAndOnlyTheNewestTenStay() {
        // Adding q0 to q11 leaves the newest ten, q11 down to q2. Re-adding q5 moves it to the
        // front, giving q5, q11, q10, q9, q8, q7, q6, q4, q3, q2. The blank query leaves the size
        // at 10, and index 10 is past the end.
        for (int i = 0; i < 12; i++) {
            manager.addHistory("q" + i);
        }
        manager.addHistory("q5");
        manager.addHistory("  ");
        assertEquals(10, manager.historyList.size());
        assertEquals("q5", SuggestManager.getHistory(0));
        assertEquals("q11", SuggestManager.getHistory(1));
        assertEquals("q2", SuggestManager.getHistory(9));
        assertFalse(SuggestManager.removeHistory(10));
    }
}
