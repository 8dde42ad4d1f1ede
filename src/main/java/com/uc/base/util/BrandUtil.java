package com.uc.base.util;

import android.os.Build;

/**
 * The maker's build of Android the device runs; big-picture notifications are left out on
 * these.
 */
public final class BrandUtil {
    public static boolean isMIBrand() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** A ROM that names itself in the build's display id, as Flyme, MIUI and EMUI do. */
    public static boolean isCustomRom() {
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase();
        return display.contains("flyme") || display.contains("miui") || display.contains("emui");
    }

    public static boolean isVendorRom() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.equals("huawei") || maker.equals("meizu") || maker.equals("oppo") || maker.equals("vivo");
    }
}
