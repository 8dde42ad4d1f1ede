/*
 * Network listener that stores each response in the MediaUrlItem at the owner's current fetchIndex
 * in playTask.reparseUrls. Response headers are appended to that item's headers list, the body is
 * copied into content, and an error message is stored as error. The body and error callbacks both
 * advance fetchIndex and call fetchNext, so each item ends exactly one step of the fetch chain.
 */
package com.uc.infoflow.yunos.business.media.request;

import com.uc.base.data.proto.ByteString;
import com.uc.base.net.NetListener;
import com.uc.base.net.model.HeaderEntry;
import com.uc.base.net.model.ResponseHeaders;
import com.uc.infoflow.yunos.business.media.protocol.KeyValueEntry;
import com.uc.infoflow.yunos.business.media.request.protocol.MediaUrlItem;

import java.util.ArrayList;

final class MediaUrlFetchCallback implements NetListener {
    final MediaUrlFetcher owner;

    MediaUrlFetchCallback(MediaUrlFetcher mediaUrlFetcher) {
        this.owner = mediaUrlFetcher;
    }

    @Override
    public final void onStatusMessage(String str, int i, String str2) {
    }

    @Override
    public final void onError(int code, String message) {
        // The bound check means a callback whose index is past the list end stores nothing but
        // still advances the chain.
        ArrayList arrayList = (ArrayList) this.owner.playTask.reparseUrls;
        if (this.owner.fetchIndex < arrayList.size()) {
            MediaUrlItem item = (MediaUrlItem) arrayList.get(this.owner.fetchIndex);
            item.error = message == null ? null : ByteString.fromString(message);
        }
        // The chain advances even on error, so the failed item keeps only its message and
        // fetchNext moves on to the next URL or finishes.
        this.owner.fetchIndex++;
        this.owner.fetchNext();
    }

    @Override
    public final void onHeadersReceived(ResponseHeaders responseHeaders) {
        ArrayList arrayList = (ArrayList) this.owner.playTask.reparseUrls;
        if (this.owner.fetchIndex < arrayList.size()) {
            HeaderEntry[] headers = responseHeaders.getHeaders();
            // Each response header becomes one KeyValueEntry in the item's headers list. A null
            // name or value stays null rather than becoming an empty ByteString.
            for (int i = 0; i < headers.length; i++) {
                MediaUrlItem item = (MediaUrlItem) arrayList.get(this.owner.fetchIndex);
                KeyValueEntry keyValueEntry = new KeyValueEntry();
                keyValueEntry.key = headers[i].name == null ? null : ByteString.fromString(headers[i].name);
                keyValueEntry.value = headers[i].value == null ? null : ByteString.fromString(headers[i].value);
                item.headers.add(keyValueEntry);
            }
        }
    }

    @Override
    public final void onBodyReceived(byte[] bArr, int i) {
        ArrayList arrayList = (ArrayList) this.owner.playTask.reparseUrls;
        if (this.owner.fetchIndex < arrayList.size()) {
            // Copies only the first i bytes into a new array. For example, a 4096-byte buffer with
            // i = 1200 gives a 1200-byte content.
            byte[] content = new byte[i];
            System.arraycopy(bArr, 0, content, 0, i);
            ((MediaUrlItem) arrayList.get(this.owner.fetchIndex)).content = content;
        }
        // Only the body or an error ends the item; receiving headers does not advance the chain.
        this.owner.fetchIndex++;
        this.owner.fetchNext();
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final void onFinish() {
    }
}
