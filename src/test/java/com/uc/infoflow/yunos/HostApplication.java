package com.uc.infoflow.yunos;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/**
 * The host's part of the application (robolectric.properties names it): the manifest's
 * InfoFlowApplication on a device whose display gives a frame each 16 ms of the looper's clock,
 * whose network is Wi-Fi and whose wall clock shows the time now. Robolectric's default runs the
 * next frame at once whenever one is asked for, so an animation that runs for ever (the new-user
 * guide's sky) would keep the looper busy for ever, as a device's display would not; its default
 * network is a mobile one; and its system clock starts in 1970 (the platform's own date checks,
 * DateUtils.isToday, would take 1970 for today).
 */
public class HostApplication extends InfoFlowApplication {
    @Override
    public void onCreate() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ConnectivityManager network = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        super.onCreate();
    }
}
