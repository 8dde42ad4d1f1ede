package com.g.b.a;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;

/**
 * Stand-in for the cloud-uuid SDK's client (the SDK and its server can't be had). a is the device's
 * cloud uuid property, b the system version, c the app's package. a() reads the uuid that an
 * earlier lookup kept in the cache dir (c.b), or gives null.
 */
public final class b {
    public String a;
    public String b;
    public String c;

    public static String a(Context context) {
        return context.getPackageName();
    }

    public static String a() {
        if (com.g.b.a.c.b == null) {
            return null;
        }
        File file = new File(com.g.b.a.c.b, "cloud_uuid");
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int n = in.read(bytes);
            return n <= 0 ? null : new String(bytes, 0, n, "UTF-8").trim();
        } catch (Exception e) {
            return null;
        }
    }
}
