package com.alibaba.mtl.log.e;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the analytics log SDK's task timer (the SDK can't be had): runs a task on the main
 * looper after a delay, under an id that cancels it.
 */
public final class ab {
    private static ab instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ab aR() {
        if (instance == null) {
            instance = new ab();
        }
        return instance;
    }

    /** Schedules task to run after delayMillis under id. */
    public final void b(int id, Runnable task, long delayMillis) {
        Message message = Message.obtain(handler, task);
        message.what = id;
        handler.sendMessageDelayed(message, delayMillis);
    }

    /** Cancels the tasks scheduled under id. */
    public final void f(int id) {
        handler.removeMessages(id);
    }
}
