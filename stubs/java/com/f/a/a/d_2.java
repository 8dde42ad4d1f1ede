package com.f.a.a;

import com.analytics.sdk.core.EventBuilder;

/**
 * Stand-in for the statistics SDK's event builder under its obfuscated name (the SDK can't be
 * had): com.analytics.sdk.core.EventBuilder, with the names these callers use.
 */
public final class d_2 extends EventBuilder {

    public d_2 bi(String key, String value) {
        put(key, value);
        return this;
    }

    public EventBuilder MG() {
        return build();
    }
}
