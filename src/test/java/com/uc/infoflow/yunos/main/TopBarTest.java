package com.uc.infoflow.yunos.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.uc.infoflow.yunos.AppUser;
import com.uc.webview.export.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The top bar as a user meets it: the search button opens search, where a keyword loads its
 * results (the address the config server's template gives) and is suggested the next time, where a
 * tap on it loads the same results; the logo opens the personal page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopBarTest {

    @Test
    public void searchLoadsEachKeywordsResultsAndTheLogoOpensThePersonalPage() throws Exception {
        AppUser u = AppUser.start(null);
        u.tapId(4);
        assertTrue("an empty field offers 取消", u.shows("取消"));
        // the search of 搜订阅号, the kind that keeps a history
        u.tapClass("PressFeedbackImageView", 1);
        u.type("北京天气");
        u.tap("搜索");
        assertEquals("http://search.example/webapp/ucnews-search?query=%E5%8C%97%E4%BA%AC%E5%A4%A9%E6%B0%94&type=1&app=yunos-iflow", results(u));
        u.type("   ");
        assertTrue("spaces are no keyword", u.shows("取消"));
        u.tap("取消");

        u.tapClass("PressFeedbackImageView", 1);
        assertNotNull("the first keyword is suggested", u.find("北京天气"));
        u.tap("北京天气");
        assertEquals("http://search.example/webapp/ucnews-search?query=%E5%8C%97%E4%BA%AC%E5%A4%A9%E6%B0%94&type=1&app=yunos-iflow", results(u));
        u.type("上海天气");
        u.tap("搜索");
        assertEquals("http://search.example/webapp/ucnews-search?query=%E4%B8%8A%E6%B5%B7%E5%A4%A9%E6%B0%94&type=1&app=yunos-iflow", results(u));
        // a keyword with an ampersand is searched whole, not cut at it
        u.type("AT&T");
        u.tap("搜索");
        assertEquals("http://search.example/webapp/ucnews-search?query=AT%26T&type=1&app=yunos-iflow", results(u));
        u.type("");
        u.tap("取消");
        u.back();

        assertFalse(u.shows("意见反馈"));
        u.tapId(3);
        assertTrue(u.shows("登录"));
        assertTrue(u.shows("设置"));
        u.stop();
    }

    /** The results page the search window loads, without the client parameters. */
    private static String results(AppUser u) {
        View web = u.findClass("CustomWebView", 0);
        String url = shadowOf((android.webkit.WebView) ((WebView) web).getCoreView()).getLastLoadedUrl();
        return url.substring(0, url.indexOf("&uc_param_str="));
    }
}
