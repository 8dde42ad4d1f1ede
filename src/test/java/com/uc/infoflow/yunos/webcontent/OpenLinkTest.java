package com.uc.infoflow.yunos.webcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.uc.framework.WindowManagerHolder;
import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.yunos.main.MainView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A link given to the app: at its start (a VIEW intent's data) the web window opens over the home
 * once the user consents; while it runs, a new intent (startupType=openUrl, url=) opens another.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenLinkTest {
    private AppUser user;

    @After
    public void tearDown() {
        if (user != null) {
            user.stop();
        }
    }

    /** The colour at the centre of the view as drawn, on a screen-sized bitmap. */
    private static int centre(View view) {
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen.getPixel(160, 235);
    }

    @Test
    public void aLinkOpensOverTheHomeAtTheStartAndWhileRunning() throws Exception {
        user = AppUser.start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://feed.example/a/r1.html")));
        Article.until(user, () -> Article.top() instanceof InfoFlowWebWindow);
        assertEquals("http://feed.example/a/r1.html", Article.window().webContainer.url);
        assertTrue(WindowManagerHolder.getInstance().getWindowBelow(Article.window()) instanceof MainView);
        // The screen shows the link's window: the new-user guide that came over it is drawn no more.
        assertEquals(centre(Article.window()), centre(AppUser.roots().get(0)));

        user.controller.newIntent(new Intent().putExtra("startupType", "openUrl").putExtra("url", "http://feed.example/a/r2.html"));
        user.run(2000);
        assertEquals("http://feed.example/a/r2.html", Article.window().webContainer.url);
        user.back();
        assertEquals("http://feed.example/a/r1.html", Article.window().webContainer.url);
    }
}
