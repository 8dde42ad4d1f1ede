/*
 * Simulates an article page's scripts calling the two JavaScript interfaces the web view
 * registered. sdkInvoke reports the tapped picture, and startRequest, reached by reflection,
 * reports the page's picture list. The viewer must then hold both pictures, start on the first,
 * move to the second on a swipe, and save the second through its title bar menu. Each step waits
 * on the app's run loop before the next, because the viewer and the bitmap appear only after the
 * app has run.
 */
package com.uc.infoflow.yunos.webcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.uc.base.system.PathUtil;
import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.yunos.business.picview.PicViewTab;
import com.uc.infoflow.yunos.business.picview.gallery.PictureViewPanel;
import com.uc.infoflow.yunos.webcontent.webwindow.AndroidCoreShellJsInterfaceImp;
import com.uc.infoflow.yunos.webcontent.webwindow.JsHandlerHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Method;

/**
 * The pictures of an article's page: the page's scripts report a tapped picture (through the shell's
 * sdkInvoke) and the page's pictures (through the ucweb interface, a shell call), the viewer opens
 * with both, a swipe shows the second and its menu's save writes it to a file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagePicturesTest {
    /**
     * A field so tearDown can stop the app after a failed assertion.
     */
    private AppUser user;

    @After
    public void tearDown() {
        if (user != null) {
            user.stop();
        }
    }

    @Test
    public void thePicturesOfThePageOpenInTheViewerAreSwipedAndSaved() throws Exception {
        user = AppUser.start(new Intent(Intent.ACTION_MAIN).putExtra("startupType", "openUrl").putExtra("url", "http://feed.example/a/r1.html"));
        Article.until(user, () -> Article.top() instanceof InfoFlowWebWindow);
        AndroidCoreShellJsInterfaceImp shell = (AndroidCoreShellJsInterfaceImp) Article.page(user).getJavascriptInterface("UCShellJava");
        JsHandlerHost ucweb = (JsHandlerHost) Article.page(user).getJavascriptInterface("ucweb");
        // Both picture urls are served by the test's own server, as a/r1-1.png and a/r1-2.png.
        String pictures = user.server.getUrl("feed.example") + "a/r1-";
        // The JSON gives the tapped picture's src and its left, top, right and bottom, with
        // callback as the last argument.
        shell.sdkInvoke("picture.showImage", "{\"src\":\"" + pictures + "1.png\",\"left\":10,\"top\":60,\"right\":170,\"bottom\":180}", "", "callback");
        user.run(500);
        // startRequest is looked up on the runtime class with a (String, String[]) signature, and
        // the arguments after the action travel in that array.
        Method startRequest = ucweb.getClass().getMethod("startRequest", String.class, String[].class);
        startRequest.invoke(ucweb, "picture.imageList", new String[] {"{\"src\":[\"" + pictures + "1.png\",\"" + pictures + "2.png\"],\"update\":false}", "", "callback"});
        // update false; the 3000 ms run lets the viewer open before the checks.
        user.run(3000);

        // The top window is the failure message, so a wrong window is named.
        assertTrue(String.valueOf(Article.top()), Article.top() instanceof PictureViewPanel);
        PictureViewPanel viewer = (PictureViewPanel) Article.top();
        assertEquals(2, viewer.pictures.getPictureCount());
        assertEquals(0, viewer.tabs.getCurrentTab());
        // A right-to-left drag from x 280 to x 40 moves the viewer from tab 0 to tab 1.
        user.swipe(280, 240, 40, 240);
        assertEquals(1, viewer.tabs.getCurrentTab());
        // The save is tapped only once the second picture's bitmap has loaded.
        Article.until(user, () -> ((PicViewTab) viewer.getCurrentTabView()).getBitmap() != null);

        // The title bar's view with id 1 opens the menu that holds 保存图片.
        user.tap(user.findClass("PicViewTitleBar", 0).findViewById(1));
        user.tap("保存图片");
        File dir = new File(PathUtil.getImageSaveDir());
        // Waits for any file to appear, then requires exactly one, and that it is not empty.
        Article.until(user, () -> dir.list().length > 0);
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
