/*
 * A unit of work that runs once, either inline on the main thread or posted through TaskScheduler,
 * and that can wait for other tasks. runAfter links tasks both ways: the waiter records each
 * prerequisite, and each prerequisite records the waiter among its dependents. TaskRunner moves
 * the task through state 1, run and state 2. State 2 notifies the dependents, which start once
 * their last prerequisite is done, then tells the listeners and clears both lists.
 */
package com.uc.framework.task;

import android.os.Looper;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.perf.PerfTracer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class Task {
    protected String mName;
    protected Set pendingDependencies;
    private TaskCostRecorder costRecorder;
    private long mStartTime;
    private long finishTime;
    /**
     * The state is 0 before the runner starts, 1 while running and 2 once finished. It is volatile
     * so that a start call on one thread sees a change made by the runner on another.
     */
    private volatile int state;
    private Runnable runner;
    private int threadMode;
    private List listeners;
    private List dependents;

    public Task(String name, int mode) {
        state = 0;
        listeners = new ArrayList();
        dependents = new ArrayList();
        pendingDependencies = new HashSet();
        costRecorder = new TaskCostRecorder();
        // This value is overwritten by mode below.
        threadMode = 2;
        mName = name;
        threadMode = mode;
    }

    public Task(String name) {
        this(name, 2);
    }

    public abstract void run();

    public void start() {
        if (state != 0)
            throw new RuntimeException((new StringBuilder("You try to run task ")).append(mName).append(" twice, is there a circular dependency?").toString());
        if (runner == null)
            runner = new TaskRunner(this);
        // Mode 2 runs inline only when already on the main looper. From any other thread, and for
        // any other mode, the runner is posted to TaskScheduler with that mode.
        if (threadMode == 2 && Looper.getMainLooper() == Looper.myLooper()) {
            runner.run();
        } else {
            TaskScheduler.post(threadMode, runner);
        }
    }

    public final void addListener(TaskStateListener taskstatelistener) {
        if (!listeners.contains(taskstatelistener))
            listeners.add(taskstatelistener);
    }

    public final Task runAfter(Task... tasks) {
        for (int k = 0; k < tasks.length; k++) {
            Task task = tasks[k];
            pendingDependencies.add(task);
            if (this == task)
                throw new RuntimeException("A task should not after itself.");
            // A prerequisite that has already finished has cleared its dependents and will not
            // notify again, so links must be made before it completes. Passing the same task twice
            // stores it once in the set but twice in its dependents, and the second notification
            // finds the set empty and does nothing.
            task.dependents.add(this);
        }
        return this;
    }

    private void notifyFinished() {
        if (!dependents.isEmpty()) {
            List list = new ArrayList();
            Task task;
            for (Iterator iterator = dependents.iterator(); iterator.hasNext(); ) {
                task = (Task) iterator.next();
                // Dependents in mode 2 are collected and notified after all the others. Their
                // start may run inline, which would otherwise hold up notifying the rest.
                if (task.threadMode == 2)
                    list.add(task);
                else
                    task.onDependencyFinished(this);
            }

            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                task = (Task) iterator.next();
                task.onDependencyFinished(this);
            }

        }
        if (!listeners.isEmpty()) {
            TaskStateListener taskstatelistener;
            for (Iterator iterator = listeners.iterator(); iterator.hasNext(); taskstatelistener.onStateChanged(2))
                taskstatelistener = (TaskStateListener) iterator.next();

            listeners.clear();
        }
    }

    /**
     * Synchronized because prerequisites can finish on different threads. Example: after
     * runAfter(a, b), a finishing leaves {b}, and b finishing empties the set and calls start. An
     * already empty set means nothing is awaited, so nothing happens.
     */
    private synchronized void onDependencyFinished(Task task) {
        if (!pendingDependencies.isEmpty()) {
            pendingDependencies.remove(task);
            if (pendingDependencies.isEmpty())
                start();
        }
    }

    public final void changeState(int newState) {
        switch (newState) {
            case 1:
                state = newState;
                mStartTime = System.currentTimeMillis();
                if (!listeners.isEmpty()) {
                    TaskStateListener taskstatelistener;
                    for (Iterator iterator = listeners.iterator(); iterator.hasNext(); taskstatelistener.onStateChanged(1))
                        taskstatelistener = (TaskStateListener) iterator.next();

                }
                break;

            case 2:
                state = newState;
                finishTime = System.currentTimeMillis();
                long costTime = finishTime - mStartTime;
                if (costRecorder != null)
                    costRecorder.recordCost(mName, costTime);
                (new StringBuilder()).append(mName).append("Finished");
                PerfTracer.checkpoint();
                notifyFinished();
                dependents.clear();
                listeners.clear();
                break;
        }
    }
}
