/*
 * Tests SharePlatformWindow. setUp registers a "Notes" activity for text/plain ACTION_SEND in
 * Robolectric's package manager and gives the window a listener. That listener returns the
 * built-in targets and records each chosen target. bindIntent fills the grid from an intent built
 * by ShareIntentBuilder, and offered() reads the grid's target ids in child order.
 */
package com.uc.infoflow.yunos.business.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.share.model.ShareIntentBuilder;
import com.uc.infoflow.yunos.business.share.model.ShareTarget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share panel: the targets it offers for a share and the intent a chosen target is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharePanelTest {
    private SharePlatformWindow window;
    /**
     * Filled by onPlatformSelected, so a test can read the intent prepared for a tapped target.
     */
    private final ArrayList<ShareTarget> chosen = new ArrayList<ShareTarget>();

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ThemeManager.init(RuntimeEnvironment.getApplication());
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "com.example.notes";
        notes.activityInfo.name = "com.example.notes.ShareActivity";
        notes.activityInfo.applicationInfo = new ApplicationInfo();
        notes.nonLocalizedLabel = "Notes";
        // Makes the package manager return the Notes activity for any query matching a text/plain
        // send, so the window lists it as a system app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), notes);
        // The window is built on a real Robolectric activity that has gone through setup.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        window = new SharePlatformWindow(activity);
        window.listener = new ShareListener() {
            @Override
            public ArrayList getPlatforms() {
                return new ShareTargetList().getTargets();
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onPlatformSelected(ShareTarget target) {
                chosen.add(target);
            }

            @Override
            public void onShareIntent(Intent intent) {
            }
        };
    }

    private ArrayList<String> offered() {
        ArrayList<String> ids = new ArrayList<String>();
        for (int i = 0; i < window.content.itemGrid.getChildCount(); i++) {
            ids.add(((SharePlatformItem) window.content.itemGrid.getChildAt(i)).config.id);
        }
        return ids;
    }

    @Test
    public void aSystemAppChosenGetsTheShareAsItsIntent() {
        ShareIntentBuilder share = ShareIntentBuilder.obtain();
        share.title = "Title";
        share.content = "Read this";
        share.url = "http://news.example/a";
        window.bindIntent(share.build());
        // The three built-in ids come first, then the Notes app under the id package/class.
        assertEquals("[WechatFriends, WechatTimeline, CopyLink, com.example.notes/com.example.notes.ShareActivity]", offered().toString());

        // Child 3 is Notes; its intent names its component, and the text joins content and URL
        // with a space.
        window.content.itemGrid.getChildAt(3).performClick();
        Intent intent = chosen.get(0).intent;
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.ShareActivity"), intent.getComponent());
        assertEquals("Read this http://news.example/a", intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Title", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("text/plain", intent.getType());
    }

    @Test
    public void thePageNarrowsTheTargetsByItsLists() {
        Intent hidden = ShareIntentBuilder.obtain().build();
        // The comma-separated list here hides both Wechat targets and the Notes app, leaving only
        // CopyLink.
        hidden.putExtra("invisible_platforms", "Wechat,notes");
        window.bindIntent(hidden);
        assertEquals("[CopyLink]", offered().toString());

        ShareIntentBuilder one = ShareIntentBuilder.obtain();
        // A single target id narrows the grid to that one target.
        one.targetId = "WechatTimeline";
        window.bindIntent(one.build());
        assertEquals("[WechatTimeline]", offered().toString());
    }

    @Test
    public void contentHoldingTheLinkIsNotGivenItTwice() {
        ShareIntentBuilder share = ShareIntentBuilder.obtain();
        share.content = "See http://news.example/a";
        share.url = "http://news.example/a";
        Intent intent = share.build();
        // Because the content already contains the URL, preprocess leaves the text as is, unlike
        // the first test, where the URL was appended.
        ShareIntentBuilder.preprocess(intent);
        assertEquals("See http://news.example/a", intent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
