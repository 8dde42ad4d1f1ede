/*
 * Client-side entry point to the push proxy service in the app's own package, reached two ways.
 * Fire-and-forget messages go out as a startService intent carrying a PushMessage extra. Calls
 * that need a binder go through an IPushMessenger obtained by bindService. Until the binder
 * arrives, those calls are queued as PendingAction records and replayed in queue order by
 * onServiceConnected. initialize must run first because every send and bind uses mContext.
 */
package com.uc.base.push.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public class PushClient implements ServiceConnection {
    /**
     * Written by the connection callbacks and read on callers' threads; volatile makes each change
     * visible without locking. A null value means binder calls must be queued.
     */
    private volatile IPushMessenger mMessenger;
    private Context mContext;
    /**
     * Queue of PendingAction records. Every access holds this list's monitor.
     */
    private ArrayList mPendingActions = new ArrayList();

    PushClient() {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mMessenger = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The messenger must be set before replaying; otherwise each replayed call would see null
        // and queue itself again.
        mMessenger = IPushMessenger.Stub.asInterface(service);
        executePendingActions();
    }

    /**
     * The holder class is initialised on the first call, so the single instance is created lazily
     * and exactly once under the JVM's class-initialisation guarantee.
     */
    public static PushClient getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Call this before any other method. It stores the context used by every send and bind, then
     * starts the service process with a START_PROCESS message.
     */
    public void initialize(Context context, boolean debug) {
        PushLogcat.DEBUG = debug;
        mContext = context;
        sendIntentMessage(new PushMessage.Builder().setID(PParameter.ID.START_PROCESS).build());
    }

    /**
     * A Java assert checks only when assertions are enabled. Otherwise a null mContext surfaces as
     * a NullPointerException in the caller.
     */
    private void assertContext() {
        assert mContext != null;
    }

    /**
     * Starts the service explicitly, by class name within the app's own package, with the message
     * as a Parcelable extra. It needs no binder and never queues.
     */
    public void sendIntentMessage(PushMessage message) {
        assertContext();
        Intent intent = new Intent();
        intent.setClassName(mContext, "com.uc.base.push.shell.PushProxyService");
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(PParameter.KEY.PMESSAGE, message);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES); // 使Action不受package是否在停止状态下的过滤
        }
        mContext.startService(intent);
    }

    private void bindMessenger() {
        assertContext();
        Intent intent = new Intent();
        intent.setClassName(mContext, "com.uc.base.push.shell.PushProxyService");
        intent.setPackage(mContext.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES); // 使Action不受package是否在停止状态下的过滤
        }
        // The connection result arrives later in onServiceConnected, which is why callers queue
        // their action right after calling this.
        mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * When bound, the message is sent directly and dropped if the remote call throws. When
     * unbound, this starts a bind and queues the message.
     */
    public void sendMessage(PushMessage message) {
        if (mMessenger != null) {
            try {
                mMessenger.sendMessage(message);
            } catch (RemoteException e) {
            }
        } else {
            bindMessenger();
            addToPendingAction(new PushClient.PendingAction(PushClient.PendingAction.ACTION_SEND_MESSAGE, message));
        }
    }

    /**
     * The filters are ID values. The class is identified by its canonical name, which is null for
     * anonymous and local classes.
     */
    public void registerHandler(Class filterClass, int... filters) {
        registerHandler(filterClass.getCanonicalName(), filters);
    }

    public void registerHandler(String filterClassName, int... filters) {
        Bundle params = new Bundle();
        params.putString(PParameter.KEY.HANDLER_CLASSNAME, filterClassName);
        params.putIntArray(PParameter.KEY.HANDLER_FILTER, filters);
        sendIntentMessage(new PushMessage.Builder().setID(PParameter.ID.REGISTER_HANDLERS).setAllParams(params).build());
    }

    public void unregisterHandler(Class filterClass) {
        unregisterHandler(filterClass.getCanonicalName());
    }

    public void unregisterHandler(String filterClassName) {
        Bundle params = new Bundle();
        params.putString(PParameter.KEY.HANDLER_CLASSNAME, filterClassName);
        sendIntentMessage(new PushMessage.Builder().setID(PParameter.ID.UNREGISTER_HANDLERS).setAllParams(params).build());
    }

    public void setNotificationHandler(Class filterClass) {
        setNotificationHandler(filterClass.getCanonicalName());
    }

    public void setNotificationHandler(String filterClassName) {
        registerHandler(filterClassName, new int[]{PParameter.ID.RECV_MESSAGE, PParameter.ID.RECV_NOTIFICATION_DELETED, PParameter.ID.RECV_NOTIFICATION_CLICKED});
    }

    /**
     * A null callback is ignored. Unlike sendMessage, a RemoteException re-queues the callback
     * without binding again, so it is registered at the next onServiceConnected.
     */
    public void registerCallback(IPushCallback callback) {
        if (callback != null) {
            if (mMessenger != null) {
                try {
                    mMessenger.registerCallback(callback);
                } catch (RemoteException e) {
                    synchronized (mPendingActions) {
                        mPendingActions.add(new PushClient.PendingAction(PushClient.PendingAction.ACTION_REGISTER_CALLBACK, callback));
                    }
                }
            } else {
                bindMessenger();
                addToPendingAction(new PushClient.PendingAction(PushClient.PendingAction.ACTION_REGISTER_CALLBACK, callback));
            }
        }
    }

    public void unregisterCallback(IPushCallback callback) {
        if (callback != null) {
            if (mMessenger != null) {
                try {
                    mMessenger.unregisterCallback(callback);
                } catch (RemoteException e) {
                }
            } else {
                bindMessenger();
                addToPendingAction(new PushClient.PendingAction(PushClient.PendingAction.ACTION_UNREGISTER_CALLBACK, callback));
            }
        }
    }

    /**
     * When bound, the callback runs on the caller's thread before this returns. Otherwise it runs
     * later, during the replay in onServiceConnected. A failed remote call re-queues the request.
     */
    public void getParam(String key, IGetParamCallback callback) {
        if (callback != null) {
            if (mMessenger != null) {
                try {
                    callback.onGetParam(mMessenger.getParam(key));
                } catch (RemoteException e) {
                    synchronized (mPendingActions) {
                        mPendingActions.add(new PushClient.PendingAction(PushClient.PendingAction.ACTION_GET_PARAM, key, callback));
                    }
                }
            } else {
                bindMessenger();
                addToPendingAction(new PushClient.PendingAction(PushClient.PendingAction.ACTION_GET_PARAM, key, callback));
            }
        }
    }

    private void addToPendingAction(PushClient.PendingAction action) {
        synchronized (mPendingActions) {
            mPendingActions.add(action);
        }
        // Re-check after queuing. If the connection arrived between the caller's null check and
        // the add, onServiceConnected may already have drained the queue, so it is drained here
        // instead.
        if (mMessenger != null) {
            executePendingActions();
        }
    }

    private void executePendingActions() {
        synchronized (mPendingActions) {
            // This iterates over a copy because the replayed methods can add to mPendingActions on
            // a RemoteException or a lost connection. The lock is reentrant, so those nested adds
            // on this thread do not block.
            ArrayList<PushClient.PendingAction> replayed = new ArrayList<PushClient.PendingAction>(mPendingActions);
            for (PushClient.PendingAction action : replayed) {
                if (action != null) {
                    if (action.action == PendingAction.ACTION_REGISTER_CALLBACK) {
                        registerCallback((IPushCallback) action.cookie[0]);
                    } else if (action.action == PendingAction.ACTION_UNREGISTER_CALLBACK) {
                        unregisterCallback((IPushCallback) action.cookie[0]);
                    } else if (action.action == PushClient.PendingAction.ACTION_SEND_MESSAGE) {
                        sendMessage((PushMessage) action.cookie[0]);
                    } else if (action.action == PushClient.PendingAction.ACTION_GET_PARAM) {
                        getParam((String) action.cookie[0], (IGetParamCallback) action.cookie[1]);
                    }
                }
            }
            // Only the replayed actions are removed; actions requeued during replay wait for the
            // next connect.
            mPendingActions.removeAll(replayed);
        }
    }

    static class PendingAction {

        static final int ACTION_REGISTER_CALLBACK = 1;
        static final int ACTION_UNREGISTER_CALLBACK = 2;
        static final int ACTION_SEND_MESSAGE = 3;
        static final int ACTION_GET_PARAM = 4;

        int action;
        /**
         * Arguments depend on the action: one callback for register and unregister, one
         * PushMessage for ACTION_SEND_MESSAGE, and the key then the callback for ACTION_GET_PARAM.
         * executePendingActions casts them by position.
         */
        Object[] cookie;

        PendingAction(int action, Object... cookie) {
            this.action = action;
            this.cookie = cookie;
        }
    }

    static class SingletonHolder {

        static PushClient sInstance = new PushClient();

        private SingletonHolder() {
        }
    }
}
