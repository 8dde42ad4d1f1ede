/*
 * Receives a task's state changes: 1 when it starts running and 2 when it finishes.
 */
package com.uc.framework.task;

public interface TaskStateListener {
    void onStateChanged(int state);
}
