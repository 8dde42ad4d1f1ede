package com.uc.framework;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageTest {
    static final List<String> heard = new ArrayList<String>();

    /** A page that scrolls to its top and refreshes when its tab is chosen again, as the home's and video tab's do. */
    static final class TabPage extends Page {
        TabPage(Activity activity) {
            super(activity, null);
        }

        @Override
        public boolean onScrollToTop() {
            heard.add("top");
            return true;
        }
    }

    @Test
    public void onlyTheTabChosenAgainScrollsThePageToItsTop() {
        heard.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabPage page = new TabPage(activity);

        page.onStateChanged(BaseWindow.STATE_SHOWN, 0, 0);
        assertEquals("[]", heard.toString());
        page.onReselect();
        assertEquals("[top]", heard.toString());
    }
}
