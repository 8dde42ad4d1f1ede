package com.uc.base.util.assistant;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.util.SparseArray;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work by queue number: queue 2 is the main thread; every other queue (0 for data and
 * storage, 1 for file and network saves, 3 for view building) is a background thread of its own.
 * execute runs work on a shared pool. A callback given with the work is posted to the main
 * thread once the work has run.
 */
public final class TaskScheduler {
    private static final int QUEUE_MAIN = 2;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final SparseArray<Handler> sHandlers = new SparseArray<Handler>();
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    private static synchronized Handler getHandler(int queue) {
        if (queue == QUEUE_MAIN) {
            return sMainHandler;
        }
        Handler handler = sHandlers.get(queue);
        if (handler == null) {
            HandlerThread thread = new HandlerThread("TaskScheduler-" + queue, Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            handler = new Handler(thread.getLooper());
            sHandlers.put(queue, handler);
        }
        return handler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(int queue, Runnable task) {
        postDelayed(queue, task, 0L);
    }

    public static void post(int queue, Runnable task, long delay) {
        postDelayed(queue, task, delay);
    }

    public static void schedule(int queue, Runnable task) {
        postDelayed(queue, task, 0L);
    }

    public static void schedule(int queue, Runnable task, long delay) {
        postDelayed(queue, task, delay);
    }

    public static void postDelayed(int queue, Runnable task, long delay) {
        if (task != null) {
            getHandler(queue).postDelayed(task, delay);
        }
    }

    /**
     * Runs task on the queue, then posts callback to the main thread.
     */
    public static void postWithCallback(int queue, Runnable task, Runnable callback) {
        getHandler(queue).postAtTime(new CallbackRunner(task, callback, Integer.MIN_VALUE), task,
                SystemClock.uptimeMillis());
    }

    public static void execute(int queue, Runnable task) {
        postWithCallback(queue, task, null);
    }

    public static void execute(int queue, Runnable task, Runnable callback) {
        postWithCallback(queue, task, callback);
    }

    public static void execute(Runnable task) {
        execute(task, null, Process.THREAD_PRIORITY_BACKGROUND);
    }

    public static void execute(Runnable task, Runnable callback) {
        execute(task, callback, Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * Runs task on a pool thread at the given thread priority, then posts callback to the main
     * thread.
     */
    public static void execute(Runnable task, Runnable callback, int priority) {
        sExecutor.execute(new CallbackRunner(task, callback, priority));
    }

    /**
     * Removes a task not yet run from the main thread and from every queue.
     */
    public static void cancel(Runnable task) {
        if (task == null) {
            return;
        }
        sMainHandler.removeCallbacks(task);
        sMainHandler.removeCallbacksAndMessages(task);
        synchronized (TaskScheduler.class) {
            for (int i = 0; i < sHandlers.size(); i++) {
                sHandlers.valueAt(i).removeCallbacks(task);
                sHandlers.valueAt(i).removeCallbacksAndMessages(task);
            }
        }
    }

    public static void remove(Runnable task) {
        cancel(task);
    }

    public static void removeCallbacks(Runnable task) {
        cancel(task);
    }

    private static final class CallbackRunner implements Runnable {
        private final Runnable task;
        private final Runnable callback;
        private final int priority;

        CallbackRunner(Runnable task, Runnable callback, int priority) {
            this.task = task;
            this.callback = callback;
            this.priority = priority;
        }

        @Override
        public final void run() {
            if (priority != Integer.MIN_VALUE) {
                Process.setThreadPriority(priority);
            }
            if (task != null) {
                task.run();
            }
            if (callback != null) {
                sMainHandler.post(callback);
            }
        }
    }
}
