/*
 * Callback that Countdown runs on the main thread once its time ends.
 */
package com.uc.base.util.assistant;

public interface CountdownListener {
    void onFinish();
}
