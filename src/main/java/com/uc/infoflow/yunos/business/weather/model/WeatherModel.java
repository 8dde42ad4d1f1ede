package com.uc.infoflow.yunos.business.weather.model;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.weather.helper.WeatherDataHelper;
import com.uc.storage.Storage;

import java.util.Iterator;

/**
 * The weather's stored state: the place weather is asked for (WeatherPrefs), whether it is found
 * automatically, the last weather and the counties already known of each city.
 */
public final class WeatherModel {
    private static final WeatherModel instance = new WeatherModel();
    /** The district codes and names once ensureDistrictsLoaded has run; null before. */
    public static volatile DistrictList sDistrictTable;
    private DistrictDataBean regionData;

    public static WeatherModel getInstance() {
        return instance;
    }

    public final void setAttribute(String name, String value) {
        WeatherPrefs.getInstance().putString(name, value);
    }

    public final void setAttribute(String name, int value) {
        WeatherPrefs.getInstance().putInt(name, value);
    }

    /** True unless the user chose a place; the default is automatic. */
    public final boolean isAutoLocate() {
        return WeatherPrefs.getInstance().getInt("auto_locate", 1) == 1;
    }

    public final void setAutoLocate(boolean autoLocate) {
        setAttribute("auto_locate", autoLocate ? 1 : 0);
    }

    public final String getProvince() {
        return WeatherPrefs.getInstance().getString("province_name", "");
    }

    public final String getCity() {
        return WeatherPrefs.getInstance().getString("city_name", "");
    }

    /**
     * The stored place: latitude holds the province, longitude the city and cityName the county,
     * as the weather window uses them. Empty fields are left as they were.
     */
    public final void setLocationInfo(LocationInfo info) {
        if (info == null) {
            return;
        }
        if (StringUtils.isNotEmpty(info.latitude)) {
            setAttribute("province_name", info.latitude);
        }
        if (StringUtils.isNotEmpty(info.longitude)) {
            setAttribute("city_name", info.longitude);
        }
        if (StringUtils.isNotEmpty(info.cityName)) {
            setAttribute("county_name", info.cityName);
        }
        setAttribute("adcode", info.adcode == null ? "" : info.adcode);
        setAttribute("timestamp", info.timestamp == null ? "" : info.timestamp);
    }

    /** Never null; fields not stored are empty. */
    public final LocationInfo getLocationInfo() {
        WeatherPrefs prefs = WeatherPrefs.getInstance();
        LocationInfo info = new LocationInfo();
        info.latitude = prefs.getString("province_name", "");
        info.longitude = prefs.getString("city_name", "");
        info.cityName = prefs.getString("county_name", "");
        info.adcode = prefs.getString("adcode", "");
        info.timestamp = prefs.getString("timestamp", "");
        return info;
    }

    public final void saveWeatherData(WeatherData data) {
        setAttribute("weather_data", WeatherDataHelper.toJson(data));
    }

    /** The last weather stored; null before any. */
    public final WeatherData loadWeatherData() {
        return WeatherDataHelper.parse(WeatherPrefs.getInstance().getString("weather_data", ""));
    }

    /** The counties known of each city, loaded from storage on first use. */
    public final synchronized DistrictDataBean getRegionData() {
        if (regionData == null) {
            regionData = (DistrictDataBean) Storage.load("weather", "districts", DistrictDataBean.class);
            if (regionData == null) {
                regionData = new DistrictDataBean();
            }
        }
        return regionData;
    }

    /** Keeps the counties of a city, replacing what was known of it, and stores them. */
    public final synchronized void putCounties(CityInfo cityInfo) {
        DistrictDataBean data = getRegionData();
        Iterator it = data.districtInfos.iterator();
        while (it.hasNext()) {
            DistrictInfoBean entry = (DistrictInfoBean) it.next();
            if (StringUtils.equals(entry.province, cityInfo.province) && StringUtils.equals(entry.city, cityInfo.city)) {
                it.remove();
            }
        }
        DistrictInfoBean entry = new DistrictInfoBean();
        entry.country = cityInfo.country;
        entry.province = cityInfo.province;
        entry.city = cityInfo.city;
        entry.counties.addAll(cityInfo.counties);
        data.districtInfos.add(entry);
        Storage.save("weather", "districts", data);
        sDistrictTable = null;
    }

    /**
     * Builds the district table from the counties known, unless it is built: one region per city,
     * its counties as children. Returns the table.
     */
    public static synchronized DistrictList ensureDistrictsLoaded() {
        DistrictList loaded = sDistrictTable;
        if (loaded != null) {
            return loaded;
        }
        DistrictList table = new DistrictList();
        for (Object object : getInstance().getRegionData().districtInfos) {
            DistrictInfoBean entry = (DistrictInfoBean) object;
            Region2 region = new Region2();
            region.mName = entry.city;
            region.code = entry.province + "/" + entry.city;
            for (Object county : entry.counties) {
                Region2 child = new Region2();
                child.mName = (String) county;
                child.code = region.code + "/" + county;
                region.children.add(child);
                table.districts.add(child);
            }
            table.districts.add(region);
        }
        sDistrictTable = table;
        return table;
    }

    /** The region of that name; null when none is known. */
    public final Region2 lookupRegion(String name) {
        for (Object object : ensureDistrictsLoaded().districts) {
            Region2 region = (Region2) object;
            if (StringUtils.equals(name, region.mName)) {
                return region;
            }
        }
        return null;
    }

    /** The region of the stored county, else of the stored city. */
    public final Region2 getSelectedRegion() {
        LocationInfo info = getLocationInfo();
        Region2 region = lookupRegion(info.cityName);
        return region != null ? region : lookupRegion(info.longitude);
    }

    /** Asks the area service for the counties of the city; the answer comes as data event 2. */
    public static void requestCounties(String province, String city) {
        WeatherManager.getInstance().requestArea(province, city, false);
    }
}
