package com.uc.base.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.base.system.app.AppContextHolder;
import com.uc.infoflow.yunos.business.weather.model.LocationInfo;

import java.util.Map;

/**
 * Answers location requests sent through its dispatcher: a message whose obj is a map holding the
 * requesting LocationListener under "listener". The newest last known fix of the network or GPS
 * provider is given as latitude, longitude and time; without one the listener is told to locate
 * automatically. Answers come on the main looper.
 */
public final class LocationService {
    public static LocationService sInstance;

    public final Dispatcher dispatcher = new Dispatcher();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof Map) {
                Object listener = ((Map) msg.obj).get("listener");
                if (listener instanceof LocationListener) {
                    locate((LocationListener) listener);
                }
            }
        }
    };

    /** Sends requests to the service. */
    public final class Dispatcher {
        public final void sendMessage(Message msg, long delayMillis) {
            handler.sendMessageDelayed(Message.obtain(msg), delayMillis);
        }
    }

    private LocationService() {
    }

    public static synchronized void ensureInstance() {
        if (sInstance == null) {
            sInstance = new LocationService();
        }
    }

    private static Location lastKnownLocation() {
        Context context = AppContextHolder.getApplicationContext();
        LocationManager manager = context == null ? null
                : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // no location permission
            } catch (IllegalArgumentException e) {
                // provider not on this device
            }
        }
        return best;
    }

    static void locate(LocationListener listener) {
        Location location = lastKnownLocation();
        if (location == null) {
            listener.locateAutomatically();
            return;
        }
        LocationInfo info = new LocationInfo();
        info.latitude = String.valueOf(location.getLatitude());
        info.longitude = String.valueOf(location.getLongitude());
        info.timestamp = String.valueOf(location.getTime());
        listener.saveLocation(info);
    }
}
