/*
 * Creates one NetworkClient per listener, first calling prepare on the shared HttpManager.
 */
package com.uc.infoflow.yunos.network;

import com.uc.sdk.base.net.http.client.HttpManager;
import com.uc.sdk.base.net.http.client.ResponseListener;
import com.uc.net.http.api.HttpClient;
import com.uc.sdk.base.net.http.client.api.HttpClientFactory;

public final class NetworkClientFactory implements HttpClientFactory {

	@Override
	public final HttpClient create (ResponseListener listener) {
		HttpManager.getInstance().prepare();
		return new NetworkClient(listener);
	}
}
