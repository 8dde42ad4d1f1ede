/*
 * Receives bind results for AdServiceManager. On connect it publishes the service interface and
 * the bound flag, then drains queued tasks on a new thread so binder calls stay off the callback
 * thread; on disconnect it unbinds.
 */
package com.app.ad.display;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.app.ad.aidl.AdServiceStub;

final class AdServiceConnection implements ServiceConnection {

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		AdServiceManager.adService = AdServiceStub.asInterface(service);
		AdServiceManager.isBound = true;
		PendingTaskFlusher callback = new PendingTaskFlusher(AdServiceManager.adService);
		new Thread(callback).start();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		AdServiceManager.unbind();
	}

}
