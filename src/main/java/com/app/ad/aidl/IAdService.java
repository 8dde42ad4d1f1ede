/*
 * Contract shared by AdServiceStub, which implements the service side, and AdServiceProxy, which
 * forwards calls across processes; every method can throw RemoteException when the binder call
 * fails.
 */
package com.app.ad.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAdService extends IInterface
{

	public abstract boolean hasAdFor(String resId) throws RemoteException;

	public abstract int getOpenCount() throws RemoteException;

	public abstract String queryValue(String key, String defaultValue)
			throws RemoteException;

	public abstract void setBooleanFlag(String key, boolean flag)
			throws RemoteException;

	public abstract String getOpenAdConfig() throws RemoteException;

	public abstract void reportShown(String packageName) throws RemoteException;
}
