/*
 * Listens for the result of submitting restored tags from TagSplitRunnable. On success it writes
 * null under the key where applySelectedTags stores the joined tags. On failure the stored value
 * is left as it was.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.base.util.temp.StatsRecorder;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.net.result.NetResult;

final class TagCallback implements RequestListener {
    final TagManager manager;

    TagCallback(TagManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(HttpResponse2 response2) {
        StatsRecorder.putString("AB647656CE9E715CCEC6B67B8A11ACD3", null);
    }

    @Override
    public final void onFailure(NetResult netResult) {
    }
}
