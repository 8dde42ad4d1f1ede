/*
 * Client side of the ad-service binder interface. Each method writes the interface token and its
 * arguments into a pooled Parcel, sends it through the remote binder under the matching
 * AdServiceStub transaction code, rethrows any exception the remote side reported, then reads the
 * result. Arguments must be written in the same order and types that AdServiceStub.onTransact
 * reads for that code, or the remote side decodes misaligned values. Both parcels are recycled in
 * finally, so they go back to the pool even when transact or readException throws.
 */
package com.app.ad.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class AdServiceProxy implements IAdService {

	/**
	 * Binder of the remote service; every call goes through it, and asBinder hands it back.
	 */
	private IBinder mRemote;

	AdServiceProxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return mRemote;
	}

	@Override
	public final boolean hasAdFor(String packageName) throws RemoteException {
		boolean result = true;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(AdServiceStub.DESCRIPTOR);
			data.writeString(packageName);
			// Flags 0 makes this a blocking two-way call, so reply is filled before readException
			// runs.
			mRemote.transact(AdServiceStub.TRANSACTION_hasAdFor, data, reply, 0);
			reply.readException();
			// The boolean travels as an int, so any nonzero value reads as true; the stub writes 1
			// or 0.
			result = reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public final int getOpenCount() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(AdServiceStub.DESCRIPTOR);
			mRemote.transact(AdServiceStub.TRANSACTION_getOpenCount, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final String queryValue(String key, String def)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(AdServiceStub.DESCRIPTOR);
			data.writeString(key);
			data.writeString(def);
			mRemote.transact(AdServiceStub.TRANSACTION_queryValue, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void setBooleanFlag(String key, boolean value)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(AdServiceStub.DESCRIPTOR);
			data.writeString(key);
			// Encoded as 1 or 0 because the stub decodes the flag with != 0.
			data.writeInt(value ? 1 : 0);
			mRemote.transact(AdServiceStub.TRANSACTION_setBooleanFlag, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final String getOpenAdConfig() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(AdServiceStub.DESCRIPTOR);
			mRemote.transact(AdServiceStub.TRANSACTION_getOpenAdConfig, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void reportShown(String packageName) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(AdServiceStub.DESCRIPTOR);
			data.writeString(packageName);
			mRemote.transact(AdServiceStub.TRANSACTION_reportShown, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}

	}
}
