/*
 * The push process's binder contract. Stub turns each transaction code into a call on the
 * service's sendMessage, registerCallback, unregisterCallback or getParam. Proxy does the reverse
 * on the client side: it writes the interface token and arguments, runs a synchronous transact,
 * and reads the reply through call. Messages move in both directions with writeMessage and
 * readMessage, which IPushCallback also uses.
 */
package com.uc.base.push.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The push process's binder (PushMessengerService): clients send messages, register callbacks and
 * read the values the process keeps.
 */
public interface IPushMessenger extends IInterface {
    void sendMessage(PushMessage message) throws RemoteException;

    void registerCallback(IPushCallback callback) throws RemoteException;

    void unregisterCallback(IPushCallback callback) throws RemoteException;

    String getParam(String key) throws RemoteException;

    abstract class Stub extends Binder implements IPushMessenger {
        static final String DESCRIPTOR = "com.uc.base.push.client.IPushMessenger";
        /**
         * Call codes are FIRST_CALL_TRANSACTION plus an offset. Stub and Proxy must keep the same
         * numbering, or calls reach the wrong method.
         */
        static final int TRANSACTION_SEND_MESSAGE = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_REGISTER_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_UNREGISTER_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_GET_PARAM = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPushMessenger asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A local object is returned as itself; a remote binder is wrapped in a Proxy.
            return local instanceof IPushMessenger ? (IPushMessenger) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** A message travels as a presence flag and then its parcel, so null can be sent too. */
        static void writeMessage(Parcel parcel, PushMessage message) {
            if (message == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                message.writeToParcel(parcel, 0);
            }
        }

        static PushMessage readMessage(Parcel parcel) {
            // Must read in the order writeMessage wrote: the flag first, then the parcel only when
            // the flag is nonzero.
            return parcel.readInt() != 0 ? (PushMessage) PushMessage.CREATOR.createFromParcel(parcel) : null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_SEND_MESSAGE:
                    data.enforceInterface(DESCRIPTOR);
                    // The service can receive null here, because writeMessage lets a null message
                    // through.
                    sendMessage(readMessage(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_REGISTER_CALLBACK:
                    data.enforceInterface(DESCRIPTOR);
                    // asInterface returns null for a null binder, so the service can receive null.
                    // Each call wraps a remote binder in a new Proxy, so the service should match
                    // register and unregister by asBinder(), not by the wrapper object.
                    registerCallback(IPushCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_UNREGISTER_CALLBACK:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(IPushCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_GET_PARAM:
                    data.enforceInterface(DESCRIPTOR);
                    // The exception header is written before the value. Proxy's call reads the
                    // header first and getParam then reads the string, so this order must stay.
                    String value = getParam(data.readString());
                    reply.writeNoException();
                    reply.writeString(value);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IPushMessenger {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendMessage(PushMessage message) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeMessage(data, message);
                    // There is nothing to read from this reply, so it is recycled at once.
                    call(TRANSACTION_SEND_MESSAGE, data).recycle();
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(IPushCallback callback) throws RemoteException {
                sendCallback(TRANSACTION_REGISTER_CALLBACK, callback);
            }

            @Override
            public void unregisterCallback(IPushCallback callback) throws RemoteException {
                sendCallback(TRANSACTION_UNREGISTER_CALLBACK, callback);
            }

            private void sendCallback(int code, IPushCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback travels as a null binder, and the Stub turns it back into
                    // null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    call(code, data).recycle();
                } finally {
                    data.recycle();
                }
            }

            @Override
            public String getParam(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    // call has already consumed the exception header, so the next item in the
                    // reply is the string.
                    Parcel reply = call(TRANSACTION_GET_PARAM, data);
                    String value = reply.readString();
                    reply.recycle();
                    return value;
                } finally {
                    data.recycle();
                }
            }

            /** Runs the call and returns its reply, past the exception header. */
            private Parcel call(int code, Parcel data) throws RemoteException {
                // On success the caller owns the returned reply and must recycle it. On failure
                // the reply is recycled here before the exception is rethrown. The data parcel
                // always stays with the caller.
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    // Rethrows the remote side's exception, for example a SecurityException from
                    // enforceInterface, which arrives as a RuntimeException.
                    reply.readException();
                } catch (RemoteException e) {
                    reply.recycle();
                    throw e;
                } catch (RuntimeException e) {
                    reply.recycle();
                    throw e;
                }
                return reply;
            }
        }
    }
}
