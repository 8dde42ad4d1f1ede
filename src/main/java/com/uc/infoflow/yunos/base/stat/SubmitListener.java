/*
 * Listens for the response to one url request and keeps its UrlSubmitTask going. Each response
 * lowers the in-flight count, takes the next queued item and submits it, so at most one request
 * from the chain is in flight. When the queue is empty and nothing is in flight, the task's
 * callback gets the result. Failures are recorded before the chain goes on.
 */
package com.uc.infoflow.yunos.base.stat;

import com.uc.infoflow.yunos.base.stat.model.AdUrlItem;
import com.uc.net.result.NetResult;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;

final class SubmitListener implements RequestListener {
    final AdUrlItem item;
    final UrlSubmitTask task;

    SubmitListener(UrlSubmitTask urlSubmitTask, AdUrlItem adUrlItem) {
        this.task = urlSubmitTask;
        this.item = adUrlItem;
    }

    @Override
    public final void onSuccess(HttpResponse2 httpResponse2) {
        this.task.inFlightCount--;
        AdUrlItem adUrlItem = (AdUrlItem) this.task.pendingUrls.poll();
        if (adUrlItem == null) {
            if (this.task.inFlightCount <= 0) {
                this.task.callback.onSubmitFinished(this.task.allSuccess, this.task.failedItems);
            }
        } else if (!this.task.submitItem(adUrlItem)) {
            // a refused item counts as a failed request, and the chain goes on from it
            this.task.inFlightCount++;
            // The increment balances the decrement in onFailure. For example, with items [A, B, C]
            // where B is refused, A's success polls B, the refusal records B as failed, and C is
            // then submitted.
            new SubmitListener(this.task, adUrlItem).onFailure(null);
        }
    }

    @Override
    public final void onFailure(NetResult netResult) {
        this.task.recordFailure(this.item);
        this.task.inFlightCount--;
        AdUrlItem adUrlItem = (AdUrlItem) this.task.pendingUrls.poll();
        if (adUrlItem == null) {
            if (this.task.inFlightCount <= 0) {
                this.task.callback.onSubmitFinished(this.task.allSuccess, this.task.failedItems);
            }
        } else if (!this.task.submitItem(adUrlItem)) {
            // a refused item counts as a failed request, and the chain goes on from it
            this.task.inFlightCount++;
            new SubmitListener(this.task, adUrlItem).onFailure(null);
        }
    }
}
