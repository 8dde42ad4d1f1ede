package com.uc.infoflow.yunos.webcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.uc.base.system.PathUtil;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowManagerHolder;
import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.business.picview.PicViewTab;
import com.uc.infoflow.yunos.business.picview.gallery.PictureViewPanel;
import com.uc.infoflow.yunos.webcontent.webwindow.AndroidCoreShellJsInterfaceImp;
import com.uc.infoflow.yunos.webcontent.webwindow.InfoFlowWebWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

/**
 * The article window as a user reaches it: a link given to the app opens over the home, the page's
 * pictures open in the viewer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebWindowTest {
    private static final String ARTICLE = "http://feed.example/a/r1.html";
    private AppUser user;

    @After
    public void tearDown() {
        if (user != null) {
            user.stop();
        }
    }

    private static InfoFlowWebWindow top() {
        BaseWindow top = WindowManagerHolder.getInstance().getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof InfoFlowWebWindow);
        return (InfoFlowWebWindow) top;
    }

    private ShadowWebView page() {
        for (int i = 0; ; i++) {
            View v = user.findClass("WebView", i);
            assertNotNull("no web view shows", v);
            if (v instanceof android.webkit.WebView) {
                return shadowOf((android.webkit.WebView) v);
            }
        }
    }

    @Test
    public void thePicturesOfThePageOpenInTheViewerAreSwipedAndSaved() throws Exception {
        user = AppUser.start(new Intent(Intent.ACTION_MAIN).putExtra("startupType", "openUrl").putExtra("url", ARTICLE));
        user.run(2000);
        // What the page's picture script does when its second picture is tapped.
        AndroidCoreShellJsInterfaceImp shell = (AndroidCoreShellJsInterfaceImp) page().getJavascriptInterface("UCShellJava");
        String pictures = user.server.getUrl("feed.example") + "a/r1-";
        shell.sdkInvoke("picture.showImage", "{\"src\":\"" + pictures + "1.png\",\"left\":10,\"top\":60,\"right\":170,\"bottom\":180}", "", "callback");
        user.run(500);
        shell.sdkInvoke("picture.imageList", "{\"src\":[\"" + pictures + "1.png\",\"" + pictures + "2.png\"],\"update\":false}", "", "callback");
        user.run(3000);

        BaseWindow top = WindowManagerHolder.getInstance().getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof PictureViewPanel);
        PictureViewPanel viewer = (PictureViewPanel) top;
        assertEquals(2, viewer.pictures.getPictureCount());
        System.out.println("INITED " + com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited() + " tab0 " + viewer.getCurrentTabView() + " " + ((PicViewTab) viewer.getCurrentTabView()).getBitmap());
        assertEquals(0, viewer.tabs.getCurrentTab());
        user.swipe(280, 240, 40, 240);
        assertEquals(1, viewer.tabs.getCurrentTab());

        for (int i = 0; i < 100 && ((PicViewTab) viewer.getCurrentTabView()).getBitmap() == null; i++) {
            Thread.sleep(50);
            user.run(100);
        }
        Dbg.tree();
        System.out.println("BITMAP " + ((PicViewTab) viewer.getCurrentTabView()).getBitmap() + " " + viewer.getCurrentTabView());
        user.tap(user.findClass("PicViewTitleBar", 0).findViewById(1));
        user.tap("保存图片");
        File dir = new File(PathUtil.getImageSaveDir());
        for (int i = 0; i < 100 && dir.list().length == 0; i++) {
            Thread.sleep(50);
        }
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
