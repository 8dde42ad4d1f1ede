/*
 * Starts an upload run for a list of url items and chains the remaining requests through the
 * responses.
 */
package com.uc.infoflow.yunos.base.stat;

import com.uc.infoflow.yunos.base.stat.model.AdUrlItem;

import java.util.List;

public final class UrlSubmitter {
    /**
     * An empty list calls back at once with true and a null failure list.
     */
    final void submitUrls(List urls, SubmitCallback callback) {
        UrlSubmitTask urlSubmitTask = new UrlSubmitTask(this, urls, callback);
        // one request is started here, the rest are chained from the responses
        int remaining = 1;
        while (true) {
            int before = remaining;
            remaining = before - 1;
            if (before <= 0) {
                return;
            }
            AdUrlItem adUrlItem = (AdUrlItem) urlSubmitTask.pendingUrls.poll();
            if (adUrlItem == null) {
                if (urlSubmitTask.inFlightCount <= 0) {
                    callback.onSubmitFinished(urlSubmitTask.allSuccess, urlSubmitTask.failedItems);
                }
                return;
            }
            if (!urlSubmitTask.submitItem(adUrlItem)) {
                urlSubmitTask.recordFailure(adUrlItem);
                remaining++;
            }
        }
    }
}
