/*
 * Creates an HttpClient that reports its outcome to the given callback.
 */
package com.uc.infoflow.yunos.business.wemedia.request;

public interface HttpClientFactory {
    HttpClient createClient(HttpCallback httpCallback);
}
