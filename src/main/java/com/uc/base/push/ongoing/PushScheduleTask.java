package com.uc.base.push.ongoing;

/**
 * Moves the ongoing notification on to the next hot news item, then comes again.
 */
public final class PushScheduleTask implements Runnable {
    final PushScheduler scheduler;

    public PushScheduleTask(PushScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        this.scheduler.showNext();
        this.scheduler.scheduleStart(PushScheduler.ROTATE_INTERVAL);
    }
}
