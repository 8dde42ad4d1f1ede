/*
 * Registers lifecycle callbacks once per process. They point AppContextHolder.mContext at each
 * activity as it resumes, and back at the application context when the held one is destroyed. Only
 * resume and destroy act; the other callbacks are empty.
 */
package com.uc.base.util.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.uc.base.system.app.AppContextHolder;

/**
 * Tracks the activity in front, so AppContextHolder.mContext is the resumed activity while one is alive.
 */
public final class TrackingSetup {
    private static boolean sStarted;

    public static synchronized void init(Context context) {
        // sStarted, checked under synchronized, keeps a second init from registering a second set
        // of callbacks.
        if (sStarted) {
            return;
        }
        sStarted = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                AppContextHolder.mContext = activity;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the held activity is swapped out, so destroying a background activity
                // leaves the resumed one in place, and the held context does not outlive its
                // activity.
                if (AppContextHolder.mContext == activity) {
                    AppContextHolder.mContext = activity.getApplicationContext();
                }
            }
        });
    }
}
