/*
 * Holds one URL string for UrlPool; an empty one means the default URL.
 */
package com.uc.net.request;

/**
 * 域名entry
 * 
 */
final class UrlEntry {

	String url;

	UrlEntry(String host) {
		this.url = host;
	}
}
