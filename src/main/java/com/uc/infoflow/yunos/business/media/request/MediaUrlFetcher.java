/*
 * Fetches each URL in a PlaySpec's reparseUrls one at a time, then hands the spec back to the
 * playlist. start resets fetchIndex to 0 and calls fetchNext, which sends a GET request for the
 * item at that index. The shared MediaUrlFetchCallback stores the result in that item, increments
 * fetchIndex and calls fetchNext again. Items with an empty URL are skipped without sending any
 * request.
 */
package com.uc.infoflow.yunos.business.media.request;

import com.uc.base.net.NetClient;
import com.uc.base.net.NetListener;
import com.uc.base.net.HttpRequest;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.media.mediaplayer.MediaKind;
import com.uc.infoflow.yunos.business.media.mediaplayer.PlaySpec;
import com.uc.infoflow.yunos.business.media.mediaplayer.PlaylistManager;
import com.uc.infoflow.yunos.business.media.protocol.KeyValueEntry;
import com.uc.infoflow.yunos.business.media.request.protocol.MediaUrlItem;

import java.util.ArrayList;

public final class MediaUrlFetcher {
    private NetListener callback;
    /**
     * Position in playTask.reparseUrls of the item being fetched. It is package-visible so the
     * callback can read and advance it.
     */
    int fetchIndex;
    PlaySpec playTask = null;

    public MediaUrlFetcher(PlaySpec playSpec) {
        this.playTask = playSpec;
        this.fetchIndex = 0;
        // One listener serves every request from this fetcher, so results are written to whichever
        // item fetchIndex points at when they arrive.
        this.callback = new MediaUrlFetchCallback(this);
    }

    /**
     * Once every item has been tried, the task is marked kindOne, reparseCount is incremented, and the
     * task is handed to PlaylistManager.
     */
    final void fetchNext() {
        ArrayList arrayList = (ArrayList) this.playTask.reparseUrls;
        // Reached after the last item, whether through a callback or through skipped empty URLs. A
        // spec whose list is empty never gets here through start.
        if (this.fetchIndex >= arrayList.size()) {
            this.playTask.subtype = MediaKind.kindOne;
            this.playTask.reparseCount++;
            PlaylistManager.getInstance().addItem(this.playTask);
            return;
        }
        MediaUrlItem item = (MediaUrlItem) arrayList.get(this.fetchIndex);
        String url = item.url == null ? null : item.url.toString();
        if (!StringUtils.isEmpty(url)) {
            NetClient client = new NetClient(this.callback);
            // Connection timeout in milliseconds: 3000 means 3 seconds.
            client.setConnectionTimeout(3000);
            HttpRequest request = client.createRequest(url);
            request.setMethod("GET");
            request.setAcceptEncoding("gzip");
            // The item's own header entries are sent as request headers.
            ArrayList entries = item.headers;
            for (int i = 0; i < entries.size(); i++) {
                request.addHeader(((KeyValueEntry) entries.get(i)).getKey(), ((KeyValueEntry) entries.get(i)).getValue());
            }
            entries = item.cookies;
            StringBuffer stringBuffer = new StringBuffer();
            // Cookies are joined as key=value; pairs, so a=1 and b=2 give "a=1;b=2;". With no
            // cookies, an empty Cookie header is still added.
            for (int i = 0; i < entries.size(); i++) {
                stringBuffer.append(((KeyValueEntry) entries.get(i)).getKey());
                stringBuffer.append('=');
                stringBuffer.append(((KeyValueEntry) entries.get(i)).getValue());
                stringBuffer.append(';');
            }
            request.addHeader("Cookie", stringBuffer.toString());
            client.send(request);
        } else {
            // No URL means no request and no callback, so the index is advanced here. A run of
            // empty URLs recurses once for each item.
            this.fetchIndex++;
            fetchNext();
        }
    }

    public final void start() {
        if (this.playTask != null) {
            ArrayList arrayList = (ArrayList) this.playTask.reparseUrls;
            // A null or empty list does nothing: no request is sent and the spec is not handed to
            // PlaylistManager.
            if (arrayList != null && arrayList.size() > 0) {
                this.fetchIndex = 0;
                fetchNext();
            }
        }
    }
}
