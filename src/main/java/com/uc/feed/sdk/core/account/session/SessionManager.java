/*
 * Reads the cookies the HTTP client's cookie store holds for the feed server's default address and
 * joins them into one Cookie header value. Session keeps no state, so each getCookie call reads
 * the store afresh.
 */
package com.uc.feed.sdk.core.account.session;

import com.uc.sdk.base.core.net.http.HttpServiceProvider;
import com.uc.sdk.base.net.http.client.HttpManager;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * The reader's session with the feed server: the cookies it set.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public final Session getSession() {
        // Returns a new Session each time; callers get no shared session object.
        return new Session();
    }

    public static final class Session {
        /**
         * The server's cookies as a Cookie header value, "" when there are none.
         */
        public final String getCookie() {
            try {
                // Cookies are looked up for the configured default URL, so only cookies stored for
                // that address are included.
                URI uri = new URI(HttpServiceProvider.getService().getConfig().getDefaultUrl());
                List<HttpCookie> cookies = HttpManager.getInstance().getCookieManager().getCookieStore().get(uri);
                StringBuilder sb = new StringBuilder();
                // Two cookies a=1 and b=2 join as "a=1; b=2"; only names and values are sent, not
                // attributes.
                for (HttpCookie cookie : cookies) {
                    if (sb.length() > 0) {
                        sb.append("; ");
                    }
                    sb.append(cookie.getName()).append('=').append(cookie.getValue());
                }
                return sb.toString();
            } catch (Exception e) {
                // Any failure, such as a malformed URI or a missing service, gives "", the same
                // value as having no cookies.
                return "";
            }
        }
    }
}
