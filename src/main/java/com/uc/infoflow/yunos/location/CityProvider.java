package com.uc.infoflow.yunos.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.uc.base.system.app.AppContextHolder;

import java.util.List;
import java.util.Locale;

/**
 * Where the reader is. getLocatedCity() names the city of the device's last known location, or
 * gives null when there is none (no location, no permission or no geocoder); getFallbackCity()
 * gives the city taken last time.
 */
public final class CityProvider {

    public static String getLocatedCity() {
        try {
            Context context = AppContextHolder.getApplicationContext();
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last == null || !Geocoder.isPresent()) {
                return null;
            }
            List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0).getLocality();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFallbackCity() {
        return CityLocator.getInstance().getCity();
    }
}
