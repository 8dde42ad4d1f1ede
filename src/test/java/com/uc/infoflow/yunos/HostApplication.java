package com.uc.infoflow.yunos;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/**
 * The host's part of the application (robolectric.properties names it): the manifest's
 * InfoFlowApplication on a device whose display gives a frame each 16 ms of the looper's clock and
 * whose network is Wi-Fi. Robolectric's default runs the next frame at once whenever one is asked
 * for, so an animation that runs for ever (the new-user guide's sky) would keep the looper busy for
 * ever, as a device's display would not; and its default network is a mobile one.
 */
public class HostApplication extends InfoFlowApplication {
    @Override
    public void onCreate() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ConnectivityManager network = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        super.onCreate();
    }
}
