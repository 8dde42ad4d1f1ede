/*
 * A binder interface through which the push process calls a client back. Stub is the receiving
 * side: it unpacks each incoming transaction and calls onMessage. Proxy is the sending side: it
 * packs the message and sends it across. Both sides encode the message with IPushMessenger.Stub's
 * helpers, so both interfaces use one presence-flag format.
 */
package com.uc.base.push.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback a client registers with the push process: it is told of each message the process
 * dispatches.
 */
public interface IPushCallback extends IInterface {
    void onMessage(PushMessage message) throws RemoteException;

    abstract class Stub extends Binder implements IPushCallback {
        static final String DESCRIPTOR = "com.uc.base.push.client.IPushCallback";
        /**
         * The only call code, and both sides must agree on it.
         */
        static final int TRANSACTION_ON_MESSAGE = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object when the
            // caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPushCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process the object is called directly, with no parceling. Otherwise each
            // call goes through a new Proxy.
            return local instanceof IPushCallback ? (IPushCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_ON_MESSAGE) {
                // Throws SecurityException when the caller's interface token differs from
                // DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                onMessage(IPushMessenger.Stub.readMessage(data));
                reply.writeNoException();
                return true;
            }
            // Unknown codes go to Binder's default handling, for example interface queries.
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements IPushCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onMessage(PushMessage message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    IPushMessenger.Stub.writeMessage(data, message);
                    // Flag 0 makes the call synchronous, so it blocks until the remote onMessage
                    // returns. readException then rethrows any exception the remote side wrote.
                    remote.transact(TRANSACTION_ON_MESSAGE, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled even when the transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
