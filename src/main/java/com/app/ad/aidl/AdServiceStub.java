/*
 * Service side of the same binder interface. A local service subclasses it and implements
 * IAdService. onTransact decodes each incoming code, reads the arguments in the order
 * AdServiceProxy writes them, calls the implementation, and writes a no-exception header before
 * any result. asInterface turns an IBinder into an IAdService: it returns the local object when
 * the binder lives in this process and wraps it in AdServiceProxy otherwise.
 */
package com.app.ad.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdServiceStub extends Binder implements IAdService {

	/**
	 * Interface token: the proxy writes it and enforceInterface checks it, so both sides must use
	 * the same string.
	 */
	static final String DESCRIPTOR = "com.yunos.ad.aidl.IAdService";

	/**
	 * Transaction codes shared with AdServiceProxy; changing them on one side only sends calls to
	 * the wrong method.
	 */
	static final int TRANSACTION_hasAdFor = 1;
	static final int TRANSACTION_getOpenCount = 2;
	static final int TRANSACTION_queryValue = 3;
	static final int TRANSACTION_setBooleanFlag = 4;
	static final int TRANSACTION_getOpenAdConfig = 5;
	static final int TRANSACTION_reportShown = 6;

	public static IAdService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj
				.queryLocalInterface(DESCRIPTOR);
		// A non-null local interface means the binder is in this process, so calls skip parceling
		// entirely.
		if ((iin != null) && (iin instanceof IAdService)) {
			return ((IAdService) (iin));
		} else {
			return new AdServiceProxy(obj);
		}
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		boolean bol = true;
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			break;
		}
		case TRANSACTION_hasAdFor: {
			data.enforceInterface(DESCRIPTOR);
			boolean hasAd = hasAdFor(data.readString());
			reply.writeNoException();
			reply.writeInt(hasAd ? 1 : 0);
			break;
		}
		case TRANSACTION_getOpenCount: {
			data.enforceInterface(DESCRIPTOR);
			int sc = this.getOpenCount();
			reply.writeNoException();
			reply.writeInt(sc);
			break;

		}
		case TRANSACTION_queryValue: {
			data.enforceInterface(DESCRIPTOR);
			String result = this.queryValue(data.readString(),
					data.readString());
			reply.writeNoException();
			reply.writeString(result);
			break;
		}
		case TRANSACTION_setBooleanFlag: {
			data.enforceInterface(DESCRIPTOR);
			this.setBooleanFlag(data.readString(), data.readInt() != 0);
			reply.writeNoException();
			break;
		}
		case TRANSACTION_getOpenAdConfig: {
			data.enforceInterface(DESCRIPTOR);
			String result = this.getOpenAdConfig();
			reply.writeNoException();
			reply.writeString(result);
			break;
		}
		case TRANSACTION_reportShown: {
			data.enforceInterface(DESCRIPTOR);
			this.reportShown(data.readString());
			reply.writeNoException();
			break;
		}
		default:
			// Codes not handled here fall back to Binder's own handling, whose result is returned.
			bol = super.onTransact(code, data, reply, flags);
			break;
		}
		return bol;
	}
}
