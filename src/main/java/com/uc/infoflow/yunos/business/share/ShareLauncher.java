package com.uc.infoflow.yunos.business.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.uc.base.net.NetClient;
import com.uc.base.util.url.UrlUtils;
import com.uc.config.CloudConfig;
import com.uc.core.HttpListener;
import com.uc.core.HttpTask;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Makes the links a share carries: the page's url tagged with where it is shared to, and a short
 * link for it from the short-link service that the cloud param share_short_url_server names.
 * Without that service, or when it fails, the callback gets the original url.
 */
public final class ShareLauncher {
    static final String SHORT_URL_SERVER = "share_short_url_server";
    private final Context context;
    /** Short links already made, by original url. */
    private final HashMap shortUrls = new HashMap();

    public ShareLauncher(Context context) {
        this.context = context;
    }

    /** The url with the target (and the app that takes it, when known) as query params. */
    public static String buildShareUrl(String url, String target, String app) {
        String shareUrl = UrlUtils.setQueryParam(url, "share_to", target);
        return TextUtils.isEmpty(app) ? shareUrl : UrlUtils.setQueryParam(shareUrl, "share_app", app);
    }

    /** Whether the text is already a link of the short-link service. */
    public static boolean isShortUrl(String text) {
        String server = CloudConfig.getValue(SHORT_URL_SERVER);
        if (TextUtils.isEmpty(server) || text == null) {
            return false;
        }
        Uri uri = Uri.parse(server);
        return text.startsWith(uri.getScheme() + "://" + uri.getAuthority() + "/");
    }

    /**
     * Asks the service for the short link of url; with useCache a link made before is given at
     * once. The callback runs on the calling thread's looper.
     */
    public final void requestShortUrl(final ShareCallback callback, final String url, final boolean useCache) {
        String cached = (String) shortUrls.get(url);
        String server = CloudConfig.getValue(SHORT_URL_SERVER);
        if (useCache && cached != null) {
            callback.onResult(true, cached, url);
            return;
        }
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(url)) {
            callback.onResult(false, null, url);
            return;
        }
        NetClient client = new NetClient();
        client.setListener(new HttpListener() {
            @Override
            public void onSuccess(HttpTask task, byte[] body) {
                String shortUrl = null;
                try {
                    shortUrl = new JSONObject(new String(body, "UTF-8")).optString("short_url", null);
                } catch (Exception e) {
                    // an answer that is not JSON gives no short link
                }
                if (TextUtils.isEmpty(shortUrl)) {
                    callback.onResult(false, null, url);
                } else {
                    shortUrls.put(url, shortUrl);
                    callback.onResult(true, shortUrl, url);
                }
            }

            @Override
            public void onFailure(int errorCode, String message, HttpTask task) {
                callback.onResult(false, null, url);
            }
        });
        client.execute(client.newRequest(UrlUtils.setQueryParam(server, "url", url)));
    }
}
