package com.uc.feed.sdk.core.model.city;

/**
 * A row of the city index: a city (type 1) or an index letter (type 2).
 */
public class CityItem {
    public int mType;
    public String text;
}
