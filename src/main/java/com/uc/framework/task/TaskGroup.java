/*
 * A task that runs other tasks between two marker tasks: each added task waits for the start
 * marker, and the finish marker waits for all of them. Listeners on the markers move the group to
 * state 1 when the start marker begins and to state 2 when the finish marker ends, which notifies
 * the group's own dependents.
 */
package com.uc.framework.task;

public final class TaskGroup extends Task {
    private TaskStateListener startListener = new TaskStartListener(this);

    private TaskStateListener finishListener = new TaskFinishListener(this);
    private Task startTask;
    private Task finishTask;

    private TaskGroup(String name, byte reserved) {
        super(name, 2);
        startTask = new MarkerTask((new StringBuilder()).append(mName).append(":StartTask").toString());
        finishTask = new MarkerTask((new StringBuilder()).append(mName).append(":FinishTask").toString());
        startTask.addListener(startListener);
        finishTask.addListener(finishListener);
    }

    public TaskGroup(String name) {
        this(name, (byte) 0);
    }

    /**
     * With no tasks added, the finish marker has no prerequisite to start it, so the group never
     * reaches state 2.
     */
    public final TaskGroup addTasks(Task... tasks) {
        for (int i = 0; i < tasks.length; i++) {
            Task task = tasks[i];
            task.runAfter(new Task[]{startTask});
            finishTask.runAfter(new Task[]{task});
        }
        return this;
    }

    public final void start() {
        startTask.start();
    }

    public final void run() {
    }
}
