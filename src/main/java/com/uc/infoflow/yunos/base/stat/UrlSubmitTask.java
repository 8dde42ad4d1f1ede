/*
 * Holds the state of one upload run: the queue of items still to send, the number of requests in
 * flight, and the failed items with a flag for overall success. submitItem starts the HTTP request
 * for an item with a SubmitListener, which decrements the count and moves the chain on.
 * recordFailure is called by UrlSubmitter and SubmitListener.
 */
package com.uc.infoflow.yunos.base.stat;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.base.stat.model.AdUrlItem;
import com.uc.common.net.http.comment.RequestManager;
import com.uc.lib.feed.core.net.request.UrlRequest;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

final class UrlSubmitTask {
    final SubmitCallback callback;
    final Queue pendingUrls;
    final UrlSubmitter owner;
    List failedItems;
    boolean allSuccess;
    int inFlightCount;

    UrlSubmitTask(UrlSubmitter urlSubmitter, List list, SubmitCallback submitCallback) {
        this.owner = urlSubmitter;
        this.pendingUrls = new LinkedList();
        this.failedItems = null;
        this.allSuccess = true;
        this.inFlightCount = 0;
        this.callback = submitCallback;
        this.pendingUrls.addAll(list);
    }

    /**
     * Returns false without counting anything when the url is empty or RequestManager refuses the
     * request; the caller then decides how to record the failure.
     */
    final boolean submitItem(AdUrlItem urlItem) {
        boolean submitted = false;
        if (!StringUtils.isEmpty(urlItem.url)) {
            String url = urlItem.url;
            SubmitListener submitListener = new SubmitListener(this, urlItem);
            UrlRequest urlRequest = new UrlRequest(null, submitListener);
            urlRequest.mUrl = url;
            if (RequestManager.getInstance().submit(urlRequest)) {
                // Counted only when the request is accepted, so each listener decrement matches
                // one increment.
                this.inFlightCount++;
                submitted = true;
            }
        }
        return submitted;
    }

    /**
     * The list is created on the first failure, so failedItems stays null when everything
     * succeeds.
     */
    final void recordFailure(AdUrlItem urlItem) {
        if (this.failedItems == null) {
            this.failedItems = new ArrayList();
        }
        this.failedItems.add(urlItem);
        this.allSuccess = false;
    }
}
