package com.daldelix.devicetoken;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

final class TokenHostnameVerifier implements HostnameVerifier {
	final TokenFetcher fetcher;
	TokenHostnameVerifier(TokenFetcher fetcher) {
		this.fetcher = fetcher;
	}

	// checks the certificate against the fixed token host, not the requested name
	@Override
	public boolean verify(String hostname, SSLSession session) {
		// Keep this in step with Constants.host, or a certificate not covering this name fails
		// every request.
		String REMOTE_HOST_NAME = "tokenguide.example";
		return new BrowserCompatHostnameVerifier().verify(REMOTE_HOST_NAME, session);
	}
}
