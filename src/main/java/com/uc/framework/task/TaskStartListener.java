/*
 * Moves a TaskGroup to state 1 when the group's start marker begins running; any other state is
 * ignored.
 */
package com.uc.framework.task;

final class TaskStartListener implements TaskStateListener {
    final TaskGroup group;

    TaskStartListener(TaskGroup taskgroup) {
        group = taskgroup;
    }

    public final void onStateChanged(int state) {
        switch (state) {
            case 1:
                group.changeState(1);
                break;
        }
    }
}
