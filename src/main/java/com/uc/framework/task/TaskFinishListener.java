/*
 * Moves a TaskGroup to state 2 when the group's finish marker reports finishing; any other state
 * is ignored.
 */
package com.uc.framework.task;

final class TaskFinishListener implements TaskStateListener {
    final TaskGroup group;

    TaskFinishListener(TaskGroup taskgroup) {
        group = taskgroup;
    }

    public final void onStateChanged(int state) {
        switch (state) {
            case 2:
                group.changeState(2);
                break;
        }
    }
}
