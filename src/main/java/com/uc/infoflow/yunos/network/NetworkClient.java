/*
 * Adapts NetClient to the HttpClient interface and forwards its engine callbacks to a
 * ResponseListener. createRequest wraps each new request in a NetworkRequest, and execute unwraps
 * it again, so requests must come from this client's createRequest. Status, errors, headers, body
 * and completion go straight to the listener given at construction.
 */
package com.uc.infoflow.yunos.network;

import android.os.Looper;

import com.uc.base.network.EngineCallback;
import com.uc.base.net.NetClient;
import com.uc.base.net.model.HeaderEntry;
import com.uc.base.net.model.ResponseHeaders;
import com.uc.base.util.assistant.UCAssert;
import com.uc.sdk.base.net.http.client.ResponseListener;
import com.uc.net.http.api.HttpClient;
import com.uc.net.http.api.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public final class NetworkClient implements HttpClient, EngineCallback {

	private NetClient client;
	private ResponseListener listener;

	public NetworkClient (ResponseListener listener) {
		this.listener = listener;
		// Callbacks are bound to the looper of the constructing thread. On a thread without one
		// the assert fires, and if execution goes on, the main looper is used.
		Looper myLooper = Looper.myLooper();
		UCAssert.mustNotNull(myLooper);
		if (myLooper == null) {
			myLooper = Looper.getMainLooper();
		}
		this.client = new NetClient(this, myLooper);
	}

	@Override
	public final void setConnectionTimeout (int timeout) {
		this.client.setConnectionTimeout(timeout);
	}

	@Override
	public final void setSocketTimeout (int timeout) {
		this.client.setSocketTimeout(timeout);
	}

	@Override
	public final void setTag (String tag) {
		this.client.setTag(tag);
	}

	@Override
	public final HttpRequest createRequest (String url) {
		return new NetworkRequest(this.client.newRequest(url));
	}
	
	@Override
	public final void execute (HttpRequest request) {
		// Requests of any other HttpRequest type are ignored without an error.
		if (request instanceof NetworkRequest) {
			this.client.execute(((NetworkRequest) request).request);
		}
	}

	@Override
	public final void onStatus (String protocol, int code, String message) {
		this.listener.onStatus(protocol, code, message);
	}

	@Override
	public final void onError (int errorCode, String message) {
		this.listener.onError(errorCode, message);
	}

	@Override
	public final void onHeaders (ResponseHeaders response) {
		// Headers are flattened into a map keyed by name, so a repeated name keeps only its last
		// value. Null response headers give an empty map.
		Map headers = new HashMap();
		if (response != null) {
			for (HeaderEntry header : response.getHeaders()) {
				headers.put(header.name, header.value);
			}
		}
		this.listener.onHeaders(headers);
	}

	@Override
	public final void onBody (byte[] result, int length) {
		this.listener.onBody(result);
	}

	@Override
	public final void onComplete () {
		this.listener.onComplete();
	}

	@Override
	public final boolean isCancelled () {
		return false;
	}

	@Override
	public final void onRelease () {
	}
}
