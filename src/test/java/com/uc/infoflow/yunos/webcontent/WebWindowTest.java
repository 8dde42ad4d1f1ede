package com.uc.infoflow.yunos.webcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.uc.framework.BaseWindow;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.framework.PageLoadInfo;
import com.uc.framework.WindowManagerHolder;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.picview.gallery.PictureViewPanel;
import com.uc.infoflow.yunos.main.InfoFlowActivity;
import com.uc.infoflow.yunos.webcontent.webwindow.AndroidCoreShellJsInterfaceImp;
import com.uc.infoflow.yunos.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.yunos.webcontent.webwindow.WebViewWindow;
import com.uc.sdk.base.core.net.http.HttpService;
import com.uc.stubs.feedserver.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/**
 * An article opened from the started app: a web window loads its url, and the pictures of its page
 * open in the picture viewer when one is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class WebWindowTest {
    private static final String ARTICLE = "http://news.example/article/1.html";
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = FeedServer.start(0, new File(getClass().getResource("/feed/setA").toURI()));
        System.setProperty(HttpService.SERVER_PROPERTY, server.getUrl("feed.example"));
        // Frames at a device's pace: the new-user guide's sky turns for ever.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Robolectric.buildActivity(InfoFlowActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            String accept = RuntimeEnvironment.getApplication().getString(R.string.disclaimer_confirm_button_text);
            ArrayList<View> found = new ArrayList<View>();
            dialog.getWindow().getDecorView().findViewsWithText(found, accept, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (accept.contentEquals(((TextView) view).getText())) {
                    view.performClick();
                }
            }
        }
        idle();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(HttpService.SERVER_PROPERTY);
    }

    private static InfoFlowWebWindow openArticle() {
        PageLoadInfo info = new PageLoadInfo();
        info.url = ARTICLE;
        MessageDispatcher.getInstance().sendMessage(MessageIds.OPEN_URL, info);
        idle();
        BaseWindow top = WindowManagerHolder.getInstance().getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof InfoFlowWebWindow);
        return (InfoFlowWebWindow) top;
    }

    private static ShadowWebView core(WebViewWindow page) {
        return shadowOf((android.webkit.WebView) page.webView.getCoreView());
    }

    /** Both jobs in one start: the app's controllers and pages are made once a process. */
    @Test
    public void anArticleOpensInAWebWindowAndATappedPictureOfItsPageInThePictureViewer() throws Exception {
        InfoFlowWebWindow window = openArticle();
        WebViewWindow page = window.webContainer;
        assertEquals(ARTICLE, core(page).getLastLoadedUrl());
        assertEquals(ARTICLE, MessageDispatcher.getInstance().sendMessageSync(MessageIds.GET_CURRENT_URL));

        for (int i = 0; i < 200 && !JsInjector.jsLoaded; i++) {
            Thread.sleep(10);
        }
        // The page's picture script reports the tap, is asked for the page's pictures and gives them.
        AndroidCoreShellJsInterfaceImp shell = (AndroidCoreShellJsInterfaceImp) core(page).getJavascriptInterface("UCShellJava");
        shell.sdkInvoke("picture.showImage", "{\"src\":\"http://img.example/b.jpg\",\"left\":10,\"top\":300,\"right\":410,\"bottom\":600}", "", "callback");
        idle();
        assertTrue(core(page).getLastLoadedUrl().contains("UC_PICB_GET_IMG_SOURCE_Fn(false, false)"));
        shell.sdkInvoke("picture.imageList", "{\"src\":[\"http://img.example/a.jpg\",\"http://img.example/b.jpg\",\"http://img.example/c.jpg\"],\"update\":false}", "", "callback");
        idle();

        BaseWindow top = WindowManagerHolder.getInstance().getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof PictureViewPanel);
        PictureViewPanel viewer = (PictureViewPanel) top;
        assertEquals(3, viewer.pictures.getPictureCount());
        assertEquals(1, viewer.tabs.getCurrentTab());
        assertEquals("http://img.example/b.jpg", viewer.tabInfo.url);
        assertNotNull(viewer.tabInfo.rect);

        // More pictures loaded on the page refresh the open viewer rather than opening another.
        shell.sdkInvoke("picture.imageList", "{\"src\":[\"http://img.example/a.jpg\",\"http://img.example/b.jpg\",\"http://img.example/c.jpg\",\"http://img.example/d.jpg\"],\"update\":true}", "", "callback");
        idle();
        assertEquals(viewer, WindowManagerHolder.getInstance().getCurrentWindow());
        assertEquals(4, viewer.pictures.getPictureCount());
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
