/*
 * Forwards download status updates to one DownloadButton, dropping any whose key differs from the
 * button's itemKey at the moment of the call, so changing itemKey retargets it.
 */
package com.uc.infoflow.yunos.channel.widget.download;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.base.download.DownloadProgressListener;

final class DownloadStatusListener implements DownloadProgressListener {

    final DownloadButton owner;

    DownloadStatusListener(DownloadButton downloadButton) {
        owner = downloadButton;
    }

    @Override
    public final void onStatusChanged(String key, int state, float percent) {
        if (StringUtils.equals(key, owner.itemKey)) {
            owner.updateStatus(state, percent);
        }
    }
}
