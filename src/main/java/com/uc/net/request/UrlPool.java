/*
 * Singleton rotation of service URLs. Slot 0 is an empty entry that resolves to the config's
 * default URL. Backup URLs from the config, split on "|" and shuffled, fill slots 1 onward. getUrl
 * returns the current slot and fail advances it cyclically.
 */
package com.uc.net.request;

import android.text.TextUtils;

import com.uc.sdk.base.core.net.http.HttpService;
import com.uc.sdk.base.core.net.http.HttpServiceProvider;

import java.util.Random;

public final class UrlPool {

	private UrlEntry[] urls;
	private int index = 0;
	boolean hasFailed = false;

	private static UrlPool instance;

	private UrlPool() {
		loadUrls();
		index = 0;
	}

	public static UrlPool getInstance() {
		if (instance == null) {
			instance = new UrlPool();
		}
		return instance;
	}

	private void loadUrls() {
		HttpService service = HttpServiceProvider.getService();
		String urlStr = service.getConfig().getBackupUrls();
		if (TextUtils.isEmpty(urlStr)) {
			urls = new UrlEntry[1];
		} else {
			String[] urlStrs = urlStr.split("\\|");
			if (urlStrs == null) {
				urls = new UrlEntry[1];
			} else {
				urls = new UrlEntry[urlStrs.length + 1];
				// Each position swaps with a randomly chosen one; a single URL needs no shuffle.
				if (urlStrs.length > 1) {
					Random random = new Random(System.currentTimeMillis());
					int count = urlStrs.length;
					for (int counter = 0; counter < count; counter++) {
						int index = random.nextInt(count);
						String temp = urlStrs[counter];
						urlStrs[counter] = urlStrs[index];
						urlStrs[index] = temp;
					}
				}
				for (int i = 0; i < urlStrs.length; i++) {
					UrlEntry entry = new UrlEntry(urlStrs[i]);
					urls[i + 1] = entry;
				}

			}
		}
		UrlEntry entry = new UrlEntry("");
		urls[0] = entry;
	}

	public final String getUrl() {
		UrlEntry currentEntry = urls[index];
		String url = currentEntry.url;
		if (TextUtils.isEmpty(url)) {
			url = HttpServiceProvider.getService().getConfig().getDefaultUrl();
		}
		return url;
	}

	public final void fail() {
		// For example, with "a|b" there are three slots, so index goes 0, 1, 2, then back to 0;
		// with only the default slot, hasFailed stays false.
		index = (index + 1) % urls.length;
		if (urls.length > 1) {
			hasFailed = true;
		}
	}
}
