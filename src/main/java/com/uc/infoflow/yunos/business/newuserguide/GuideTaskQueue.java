package com.uc.infoflow.yunos.business.newuserguide;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.uc.base.util.assistant.TaskScheduler;

/**
 * Runs a page's DelayedTasks one at a time through the shared runnable mTask. items keeps the
 * registration order so the cycle can be replayed.
 */
public final class GuideTaskQueue {
    List<DelayedTask> items;
    Queue<DelayedTask> mQueue;
    GuideDismissRunnable mTask;
    int state;

    public GuideTaskQueue() {
        this.mQueue = null;
        this.state = UserGuideStepType.TYPE_FIRST;
        this.mQueue = new ConcurrentLinkedQueue();
        this.items = new ArrayList();
        this.mTask = new GuideDismissRunnable(this, (byte) 0);
    }

    /**
     * Duplicates are ignored. order records the task's position in items.
     */
    public final void enqueue(DelayedTask delayedTask) {
        if (this.mQueue != null && !this.mQueue.contains(delayedTask)) {
            this.mQueue.add(delayedTask);
        }
        if (this.items != null && !this.items.contains(delayedTask)) {
            delayedTask.order = this.items.size();
            this.items.add(delayedTask);
        }
    }

    /**
     * Passing reset as true clears a stopped state. The delay is the summed weight of every task
     * registered before the polled one. With weights 100, 1000 and 50, the third task gets a delay
     * of 1100.
     */
    public final void advance(boolean reset) {
        if (reset) {
            this.state = UserGuideStepType.TYPE_FIRST;
        }
        if (this.mQueue != null && this.state != UserGuideStepType.TYPE_SECOND) {
            DelayedTask delayedTask = (DelayedTask) this.mQueue.poll();
            if (delayedTask == null) {
                // Start over with all registered tasks once the queue is drained
                if (this.items != null) {
                    for (DelayedTask task : this.items) {
                        this.mQueue.add(task);
                    }
                }
                delayedTask = (DelayedTask) this.mQueue.poll();
            }
            if (delayedTask != null) {
                if (this.items != null) {
                    int delay = 0;
                    for (int i = 0; i < this.items.size(); i++) {
                        DelayedTask registered = (DelayedTask) this.items.get(i);
                        if (registered == delayedTask) {
                            break;
                        }
                        delay += registered.weight;
                    }
                    // mTask is shared, so each advance overwrites pendingAction.
                    this.mTask.pendingAction = delayedTask;
                    TaskScheduler.schedule(2, this.mTask, delay);
                }
            }
        }
    }

    /** The step that was running is done: the cycle goes on with the next one. */
    final void setTaskRunning(boolean running) {
        if (!running) {
            advance(false);
        }
    }

    /**
     * After release both collections are null, and the queue cannot be used again.
     */
    public final void release() {
        TaskScheduler.cancel(this.mTask);
        if (this.mQueue != null) {
            this.mQueue.clear();
            this.mQueue = null;
        }
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
    }
}
