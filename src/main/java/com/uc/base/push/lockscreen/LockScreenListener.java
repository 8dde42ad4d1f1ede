/*
 * Callback that LockScreenCallback invokes after a lock-screen image finishes loading.
 */
package com.uc.base.push.lockscreen;

public interface LockScreenListener {
    void onReady();
}
