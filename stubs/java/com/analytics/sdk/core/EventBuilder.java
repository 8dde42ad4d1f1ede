package com.analytics.sdk.core;

import java.util.HashMap;

/**
 * Stand-in for the statistics SDK's event builder (the SDK can't be had): collects the event's
 * key/value pairs. It is itself the map StatClient takes, so build() hands back the builder.
 */
public class EventBuilder extends HashMap<String, Object> {

    @Override
    public EventBuilder put(String key, Object value) {
        super.put(key, value);
        return this;
    }

    public EventBuilder addParam(String key, String value) {
        return put(key, value);
    }

    public EventBuilder add(String key, String value) {
        return put(key, value);
    }

    public EventBuilder build() {
        return this;
    }

    public EventBuilder buildRaw() {
        return build();
    }
}
