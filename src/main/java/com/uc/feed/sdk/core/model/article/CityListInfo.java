package com.uc.feed.sdk.core.model.article;

import java.util.ArrayList;
import java.util.List;

/**
 * The city card of the home channel: title, subtitle and its rows.
 */
public class CityListInfo {
    public String title;
    public String subtitle;
    public List items = new ArrayList();
}
