/*
 * Drives the columns panel through render calls with different ItemCounter kinds and checks which
 * child view shows. Null info with MODE_FOUR shows a running loading view. MODE_THREE shows the
 * error view and stops the loading animation. A later MODE_FOUR does not bring the loading view
 * back. MODE_ONE with one followed column builds the tabs. The panel's callback records each
 * request so the test can check their order.
 */
package com.uc.infoflow.yunos.business.channeltab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.subscribe.model.SpecialColumn;
import com.uc.infoflow.yunos.business.subscribe.model.SubscriberInfo;
import com.uc.infoflow.yunos.business.wemedia.cache.ItemCounter;
import com.uc.infoflow.yunos.business.wemedia.core.ItemKind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultContainerViewTest {

    @Test
    public void theColumnsPanelGoesFromLoadingToErrorToTabsAndAFreshTabAsksForItsColumn() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        List<String> asked = new ArrayList<String>();
        // Each request is recorded as its id. When the data carries a MENU_ID_8 value, a space and
        // that value are appended, as in "22 0". Returning true accepts every request.
        ResultContainerView panel = new ResultContainerView(app, (id, data, result) -> {
            asked.add(id + (data != null && data.containsKey(MenuIds.MENU_ID_8) ? " " + data.get(MenuIds.MENU_ID_8) : ""));
            return true;
        });

        panel.render(null, new ItemCounter("wm", ItemKind.MODE_FOUR));
        LoadingView loading = find(panel, LoadingView.class);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The loading view must be visible and its animator running.
        assertTrue(loading.animator.isStarted());

        panel.render(null, new ItemCounter("wm", ItemKind.MODE_THREE));
        EmptyStateView error = find(panel, EmptyStateView.class);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        // The error state hides the loading view and stops its animator, so no animation keeps
        // running behind the error.
        assertEquals(false, loading.animator.isStarted());

        panel.render(null, new ItemCounter("wm", ItemKind.MODE_FOUR));
        // A second loading kind after the error leaves the loading view gone.
        assertEquals(View.GONE, loading.getVisibility());

        SubscriberInfo info = new SubscriberInfo();
        info.followed = 1;
        SpecialColumn column = new SpecialColumn();
        column.colId = "c1";
        column.colName = "Sports";
        info.addColumn(column);
        // The info has one column, so the panel ends up with two tabs: the first tab plus the
        // column "c1".
        panel.render(info, new ItemCounter("wm", ItemKind.MODE_ONE));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(2, panel.resultAdapter.tabs.size());

        // The first tab (the messages, "0") asks for its content as it is first selected; a fresh
        // column tab asks for its column, then 57 tells of the switch.
        assertEquals("[22 0]", asked.toString());
        // Selecting tab 1, the fresh column tab, adds two requests after the first one.
        panel.resultAdapter.selectTab(1, false);
        assertEquals("[22 0, 22 c1, 57]", asked.toString());
    }

    /**
     * Searches depth first, in child order, with the root included. It returns the first view of
     * the type, or null if there is none.
     */
    private static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
