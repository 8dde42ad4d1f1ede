/*
 * Runnable that reports an item to an ItemListener by calling onItemChanged with the fixed code
 * -100002. If the listener is null, running it does nothing.
 */
package com.uc.infoflow.yunos.business.media.request;

import com.uc.infoflow.yunos.business.media.mediaplayer.ItemListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.PlaySpec;

final class ErrorDispatchRunnable implements Runnable {
    final ItemListener callback;
    final PlaySpec item;
    final MediaRequester owner;

    ErrorDispatchRunnable(MediaRequester mediaRequester, ItemListener itemListener, PlaySpec playSpec) {
        this.owner = mediaRequester;
        this.callback = itemListener;
        this.item = playSpec;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.onItemChanged(this.item, -100002);
        }
    }
}
