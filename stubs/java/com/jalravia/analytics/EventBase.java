package com.jalravia.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the tracking SDK's event base class (the SDK can't be had): keeps the event's
 * fields and extra properties.
 */
public class EventBase {
    protected final Map fields = new HashMap();
    protected Map properties;

    public void setField(String name, String value) {
        fields.put(name, value);
    }

    public void setProperties(Map properties) {
        this.properties = properties;
    }
}
