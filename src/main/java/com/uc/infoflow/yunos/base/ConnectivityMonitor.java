/*
 * Owns broadcast receivers on one context. It registers a network-change receiver itself, while
 * EnterHomeTask creates and registers a download receiver through the public fields.
 */
package com.uc.infoflow.yunos.base;

import android.content.Context;
import android.content.IntentFilter;

import com.uc.base.system.AppFramework;
import com.uc.base.system.receiver.NetworkChangeReceiver;
import com.uc.infoflow.yunos.base.download.DownloadReceiver;

public final class ConnectivityMonitor {
	private NetworkChangeReceiver receiver;
	public AppFramework framework;
	public DownloadReceiver downloadReceiver;
	public final Context mContext;

	public ConnectivityMonitor(Context mContext) {
		this.mContext = mContext;
	}

	public void registerConnectivityReceiver () {
		// The receiver object is created only on the first call and reused after that. The intent
		// filter is rebuilt on every call.
		if (this.receiver == null) {
			this.receiver = new NetworkChangeReceiver();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		this.mContext.registerReceiver(this.receiver, intentFilter);
	}
}
