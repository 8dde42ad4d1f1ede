package com.uc.base.util.assistant;

/**
 * Tells its listener on the main thread once the given time has run out, unless cancelled.
 */
public final class Countdown implements Runnable {
    public CountdownListener listener;

    public final void start(long millis) {
        TaskScheduler.postDelayed(2, this, millis);
    }

    public final void cancel() {
        TaskScheduler.cancel(this);
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
