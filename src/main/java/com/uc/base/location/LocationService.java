package com.uc.base.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.IOUtil;
import com.uc.infoflow.yunos.business.weather.model.LocationInfo;
import com.uc.sdk.base.core.net.http.HttpService;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers location requests sent through its dispatcher: a message whose obj is a map holding the
 * requesting LocationListener under "listener". The place is given by name, as the listener reads
 * it (latitude: the province, longitude: the city, cityName: the county): that of the newest last
 * known fix of the network or GPS provider, else the one the feed server finds for this device
 * (api/v1/city/locate: data.province, data.city, data.county). Without either the listener is told
 * to locate automatically. Answers come on the main looper.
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

    /** The place of the fix by name; null when the device can't name it. */
    private static LocationInfo placeOf(Location location) {
        try {
            List<Address> found = Geocoder.isPresent() ? new Geocoder(AppContextHolder.getApplicationContext(), Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1) : null;
            if (found == null || found.isEmpty() || found.get(0).getLocality() == null) {
                return null;
            }
            LocationInfo info = new LocationInfo();
            info.latitude = found.get(0).getAdminArea();
            info.longitude = found.get(0).getLocality();
            info.cityName = found.get(0).getSubLocality();
            info.timestamp = String.valueOf(location.getTime());
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    void locate(final LocationListener listener) {
        final String url = new HttpService().getConfig().getDefaultUrl() + "api/v1/city/locate";
        new Thread(new Runnable() {
            @Override
            public void run() {
                Location location = lastKnownLocation();
                LocationInfo info = location == null ? null : placeOf(location);
                final LocationInfo place = info != null ? info : placeOf(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (place == null) {
                            listener.locateAutomatically();
                        } else {
                            listener.saveLocation(place);
                        }
                    }
                });
            }
        }, "LocationService").start();
    }

    /** The place the locate address answers; null when it names no city. */
    private static LocationInfo placeOf(String url) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                body.write(buffer, 0, n);
            }
            in.close();
            JSONObject data = new JSONObject(body.toString("UTF-8")).optJSONObject("data");
            if (data == null || data.optString("city").length() == 0) {
                return null;
            }
            LocationInfo info = new LocationInfo();
            info.latitude = data.optString("province");
            info.longitude = data.optString("city");
            info.cityName = data.optString("county");
            return info;
        } catch (Exception e) {
            return null;
        } finally {
            IOUtil.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
