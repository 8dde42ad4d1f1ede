/*
 * Wraps the underlying net request behind the HttpRequest interface and passes each setter
 * straight through. NetworkClient reads the wrapped request back out to execute it.
 */
package com.uc.infoflow.yunos.network;

import com.uc.net.http.api.HttpRequest;

public final class NetworkRequest implements HttpRequest {

	/**
	 * Package-visible so that NetworkClient.execute can hand it to NetClient.
	 */
	com.uc.base.net.HttpRequest request;

	public NetworkRequest(com.uc.base.net.HttpRequest request) {
		this.request = request;
	}

	@Override
	public final void setMethod (String method) {
		this.request.setMethod(method);
	}

	@Override
	public final void setContentType (String contentType) {
		this.request.setContentType(contentType);
	}

	@Override
	public final void setContentEncoding (String encoding) {
		this.request.setContentEncoding(encoding);
	}

	@Override
	public final void setHeader (String name, String value) {
		this.request.addHeader(name, value);
	}

	@Override
	public final void writeBody (byte[] bbody) {
		this.request.writeBody(bbody);
	}
	
}
