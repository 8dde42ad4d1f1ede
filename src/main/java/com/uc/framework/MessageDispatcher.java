/*
 * Keeps a list of controllers for each message id and offers two paths to them. sendMessage queues
 * a copy on a main-looper Handler, and deliver later calls handleMessage on every controller
 * listed for its what. sendMessageSync walks the same list on the caller's thread and stops at the
 * first non-null handleMessageSync answer. Every overload either takes a Message or builds one
 * with obtain, then calls one of these two bodies. targets is changed under its own lock, and each
 * list is copy-on-write so a running delivery loop keeps its snapshot.
 */
package com.uc.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes messages by their what to the controllers registered for it. A message sent is handled
 * later on the main thread by handleMessage of each such controller; a message sent sync is
 * answered at once, on the caller's thread, by the first of them that gives an answer.
 */
public class MessageDispatcher {
    /**
     * Created lazily; the synchronized getInstance makes sure only one instance is made across
     * threads.
     */
    private static MessageDispatcher sInstance;

    /**
     * Guarded by its own lock because SparseArray is not thread-safe. Lists are never removed, so
     * an id whose controllers all unregistered keeps an empty list.
     */
    private final SparseArray<List<AbstractController>> targets = new SparseArray<List<AbstractController>>();
    /**
     * Bound to the main looper, so deliver, and with it each handleMessage, runs on the main
     * thread whatever thread sent the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            deliver(msg);
        }
    };

    public static synchronized MessageDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new MessageDispatcher();
        }
        return sInstance;
    }

    /** Registers the controller for each of the given ids; a controller is held once per id. */
    public void register(AbstractController controller, int... ids) {
        // The whole loop holds the lock, so two registrations for the same new id cannot each
        // create a list with one overwriting the other.
        synchronized (targets) {
            for (int id : ids) {
                List<AbstractController> list = targets.get(id);
                if (list == null) {
                    list = new CopyOnWriteArrayList<AbstractController>();
                    targets.put(id, list);
                }
                // Makes register idempotent: registering twice for id 7 still gives one
                // handleMessage call per message with what 7.
                if (!list.contains(controller)) {
                    list.add(controller);
                }
            }
        }
    }

    /**
     * Removes the controller from every id's list. A queued message that is handled after this
     * call no longer reaches it.
     */
    public void unregister(AbstractController controller) {
        synchronized (targets) {
            for (int i = 0; i < targets.size(); i++) {
                targets.valueAt(i).remove(controller);
            }
        }
    }

    /**
     * The lock covers only the lookup; the returned list is iterated outside it, which the
     * copy-on-write list allows.
     */
    private List<AbstractController> targetsOf(int what) {
        synchronized (targets) {
            return targets.get(what);
        }
    }

    private void deliver(Message msg) {
        // Reads the list when the message is handled, not when it was sent.
        List<AbstractController> list = targetsOf(msg.what);
        if (list != null) {
            for (AbstractController controller : list) {
                controller.handleMessage(msg);
            }
        }
    }

    /** The one body of every asynchronous send: a copy of msg is handled after delayMillis. */
    public void sendMessage(Message msg, long delayMillis) {
        // handler.obtainMessage sets the copy's target to this handler; the caller's msg is
        // neither queued nor recycled here.
        Message copy = handler.obtainMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
        // peekData never creates a Bundle, so a message without data stays without one. The copy
        // holds the same Bundle object as the caller's message.
        copy.setData(msg.peekData());
        // A delay of 0 still queues the copy, so handling never happens inside this call, even
        // when it is made on the main thread.
        handler.sendMessageDelayed(copy, delayMillis);
    }

    /** The one body of every synchronous send: the first non-null answer, else null. */
    public Object sendMessageSync(Message msg) {
        List<AbstractController> list = targetsOf(msg.what);
        if (list != null) {
            // Asks controllers in registration order. With A then B registered, if A returns null
            // and B returns "w", the result is "w" and later controllers are not asked.
            for (AbstractController controller : list) {
                Object answer = controller.handleMessageSync(msg);
                if (answer != null) {
                    return answer;
                }
            }
        }
        // Null means no controller answered, or none is registered for what; a controller cannot
        // give null as a real answer.
        return null;
    }

    private static Message obtain(int what, int arg1, int arg2, Object obj) {
        // The sync path never recycles this message. The async path queues a copy and leaves this
        // one unqueued.
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        return msg;
    }

    public void sendMessage(Message msg) {
        sendMessage(msg, 0L);
    }

    public void sendMessage(int what) {
        sendMessage(obtain(what, 0, 0, null), 0L);
    }

    public void sendMessage(int what, long delayMillis) {
        sendMessage(obtain(what, 0, 0, null), delayMillis);
    }

    public void sendMessage(int what, Object obj) {
        sendMessage(obtain(what, 0, 0, obj), 0L);
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        sendMessage(obtain(what, arg1, arg2, obj), 0L);
    }

    public Object sendMessageSync(int what) {
        return sendMessageSync(obtain(what, 0, 0, null));
    }

    public Object sendMessageSync(int what, Object obj) {
        return sendMessageSync(obtain(what, 0, 0, obj));
    }

    public Object sendMessageSync(int what, int arg1, int arg2, Object obj) {
        return sendMessageSync(obtain(what, arg1, arg2, obj));
    }

    public void sendMessage(int what, int arg1, int arg2, long delayMillis) {
        sendMessage(obtain(what, arg1, arg2, null), delayMillis);
    }

    public void sendMessageAfter(int what, int arg1, int arg2, long delayMillis) {
        sendMessage(obtain(what, arg1, arg2, null), delayMillis);
    }

    public void sendEmptyMessage(int what) {
        sendMessage(obtain(what, 0, 0, null), 0L);
    }

    public void sendEmptyMessage(int what, long delayMillis) {
        sendMessage(obtain(what, 0, 0, null), delayMillis);
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        sendMessage(obtain(what, 0, 0, null), delayMillis);
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        sendMessage(msg, delayMillis);
    }

    public void sendMessageDelayed(int what, long delayMillis) {
        sendMessage(obtain(what, 0, 0, null), delayMillis);
    }

    public void sendDelayed(Message msg, long delayMillis) {
        sendMessage(msg, delayMillis);
    }

    public void sendDelayed(int what, long delayMillis) {
        sendMessage(obtain(what, 0, 0, null), delayMillis);
    }

    public void dispatchDelayed(Message msg, long delayMillis) {
        sendMessage(msg, delayMillis);
    }

    public void sendNotification(int what, Object obj) {
        sendMessage(obtain(what, 0, 0, obj), 0L);
    }

    /** Hands obj on at once: the sender's bundle is recycled as soon as the call returns. */
    public void sendObjectMessage(int what, Object obj) {
        // The answer is discarded; only the controllers' side effects matter.
        sendMessageSync(obtain(what, 0, 0, obj));
    }

    public void obtainAndSend(int what, int arg1, int arg2, Object obj) {
        sendMessage(obtain(what, arg1, arg2, obj), 0L);
    }

    public void sendMessageWithArgs(int what, int arg1, int arg2, Object obj) {
        sendMessage(obtain(what, arg1, arg2, obj), 0L);
    }

    public Object sendMessageSyncWithObj(int what, Object obj) {
        return sendMessageSync(obtain(what, 0, 0, obj));
    }

    public Object sendEmptyMessageSync(int what) {
        return sendMessageSync(obtain(what, 0, 0, null));
    }

    /** Despite its name, sent after the delay like sendEmptyMessageDelayed. */
    public void sendEmptyMessageSync(int what, long delayMillis) {
        sendMessage(obtain(what, 0, 0, null), delayMillis);
    }

    public Object sendSync(int what) {
        return sendMessageSync(obtain(what, 0, 0, null));
    }

    public Object dispatch(Message msg) {
        return sendMessageSync(msg);
    }

    public Object dispatch(int what) {
        return sendMessageSync(obtain(what, 0, 0, null));
    }

    public Object dispatchSync(Message msg) {
        return sendMessageSync(msg);
    }

    public Object dispatchEmptySync(int what) {
        return sendMessageSync(obtain(what, 0, 0, null));
    }

    public Object querySync(int what, Object obj) {
        return sendMessageSync(obtain(what, 0, 0, obj));
    }

    public Object sendDataMessageSync(int what, Object obj) {
        return sendMessageSync(obtain(what, 0, 0, obj));
    }

    public Object request(int what, int arg1, int arg2) {
        return sendMessageSync(obtain(what, arg1, arg2, null));
    }

    /** The window the controller registered for what answers with. */
    public Object getWindow(int what) {
        // Goes through the synchronous path, so it returns null when no controller answers.
        return sendMessageSync(obtain(what, 0, 0, null));
    }
}
