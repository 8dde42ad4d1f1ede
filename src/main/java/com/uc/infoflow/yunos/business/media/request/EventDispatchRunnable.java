/*
 * Runnable that captures a PlaySpec and its PlaybackInfo at construction and passes both to the
 * listener's onItemModeChanged when run. If the listener is null, it does nothing, so it can be
 * posted and run later without a check.
 */
package com.uc.infoflow.yunos.business.media.request;

import com.uc.infoflow.yunos.business.media.mediaplayer.ItemListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.PlaySpec;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.PlaybackInfo;

final class EventDispatchRunnable implements Runnable {
    final ItemListener callback;
    final PlaybackInfo extra;
    final PlaySpec item;
    final MediaRequester owner;

    EventDispatchRunnable(MediaRequester mediaRequester, ItemListener itemListener, PlaySpec playSpec, PlaybackInfo playbackInfo) {
        this.owner = mediaRequester;
        this.callback = itemListener;
        this.item = playSpec;
        this.extra = playbackInfo;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.onItemModeChanged(this.item, this.extra);
        }
    }
}
