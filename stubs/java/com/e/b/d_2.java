package com.e.b;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the page-tracking SDK's hit builder: a named event with properties; Mt() gives the
 * hit for b_2's tracker.
 */
public final class d_2 {
    private final HashMap hit = new HashMap();

    public d_2(String eventName) {
        hit.put("event", eventName);
    }

    public d_2 bh(String key, String value) {
        hit.put(key, value);
        return this;
    }

    public Map Mt() {
        return new HashMap(hit);
    }
}
