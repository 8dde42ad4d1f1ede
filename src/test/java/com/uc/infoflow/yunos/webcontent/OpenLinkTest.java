package com.uc.infoflow.yunos.webcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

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

    @Test
    public void aLinkOpensOverTheHomeAtTheStartAndWhileRunning() throws Exception {
        user = AppUser.start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://feed.example/a/r1.html")));
        Article.until(user, () -> Article.top() instanceof InfoFlowWebWindow);
        assertEquals("http://feed.example/a/r1.html", Article.window().webContainer.url);
        assertTrue(WindowManagerHolder.getInstance().getWindowBelow(Article.window()) instanceof MainView);

        user.controller.newIntent(new Intent().putExtra("startupType", "openUrl").putExtra("url", "http://feed.example/a/r2.html"));
        user.run(2000);
        assertEquals("http://feed.example/a/r2.html", Article.window().webContainer.url);
        user.back();
        assertEquals("http://feed.example/a/r1.html", Article.window().webContainer.url);
    }
}
