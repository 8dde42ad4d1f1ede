package com.uc.base.util.assistant;

import android.app.Application;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.StatsRecorder;
import com.uc.base.util.url.UrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlHelperTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void ucParamListIsFollowedByTheStoredClientParameters() {
        StatsRecorder.setStringValue("UBIDn", "d n1");
        String url = "http://search.test/s?query=a&uc_param_str=dnfrpf&type=1";
        assertTrue(UrlHelper.needsRewrite(url));
        // dn comes from the settings (URL-encoded), fr falls back to the platform, pf has no value.
        assertEquals("http://search.test/s?query=a&uc_param_str=dnfrpf&dn=d+n1&fr=android&pf=&type=1", UrlHelper.rewriteUrl(url));
        assertFalse(UrlHelper.needsRewrite("http://search.test/s?query=a"));
        assertEquals("http://search.test/s?query=a", UrlHelper.appendParams("http://search.test/s?query=a"));
    }

    @Test
    public void normalizeAddsHttpOnlyWhereNoSchemeIsNamed() {
        assertEquals("http://news.test/a", UrlHelper.normalize(" news.test/a "));
        assertEquals("http://news.test:8080/a", UrlHelper.normalize("news.test:8080/a"));
        assertEquals("https://news.test/a", UrlHelper.normalize("https://news.test/a"));
        assertEquals("ext:refresh", UrlHelper.normalize("ext:refresh"));
        assertEquals("https://news.test/a", UrlHelper.formatUrl("news.test/a", true));
    }

    @Test
    public void queryParametersAreReadAndReplaced() {
        assertEquals("1 2", UrlUtils.getQueryParameter("http://a.test/p?x=1%202&btifl=3#f", "x"));
        assertNull(UrlUtils.getQueryParameter("http://a.test/p?xy=1", "x"));
        assertEquals("http://a.test/p?a=1&pagetype=share#f", UrlUtils.setQueryParam("http://a.test/p?pagetype=old&a=1#f", "pagetype", "share"));
        assertEquals("http://a.test/p?lentp=1", UrlHelper.addParam("http://a.test/p", "lentp", "1"));
        assertTrue(UrlUtils.isValidUrl("ext:info_flow_open_channel:ch_id=5"));
        assertFalse(UrlUtils.isValidUrl("mailto:a@b.test"));
        assertEquals("a.test", UrlUtils.getHost("HTTP://A.test/x"));
    }
}
