package com.g.b.a.a;

import java.lang.reflect.Method;

/**
 * Stand-in for the cloud-uuid SDK's system-property reader: the value of the system property, or
 * the given default when it is not set.
 */
public final class a {
    public static String a(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
