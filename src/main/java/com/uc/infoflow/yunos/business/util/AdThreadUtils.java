/*
 * Hands ad load results to listeners by wrapping them in Runnables. Both notify methods do nothing
 * for a null listener.
 */
package com.uc.infoflow.yunos.business.util;

import android.os.Looper;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.infoflow.yunos.business.ad.content.AdInfo;
import com.uc.infoflow.yunos.business.ad.content.AdListener;
import com.uc.infoflow.yunos.business.error.AdErrorCode;

public final class AdThreadUtils {

    /**
     * Runs the action at once on the main thread; from any other thread it is posted through
     * TaskScheduler instead.
     */
    public static void runOnUi(Runnable action, boolean forceHandle, boolean forceQueue) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            TaskScheduler.post(2, action);
        } else {
            action.run();
        }
    }

    /**
     * When the task runs, the success path writes adUrl onto the ad.
     */
    public static void notifySuccess(AdListener listener, String adUrl, AdInfo ad) {
        if (listener != null) {
            runOnUi(new SetAdUrlTask(ad, adUrl, listener), false, false);
        }
    }

    public static void notifyError(AdListener listener, String adUrl, AdErrorCode err) {
        if (listener != null) {
            runOnUi(new NotifyErrorTask(listener, adUrl, err), false, false);
        }
    }
}
