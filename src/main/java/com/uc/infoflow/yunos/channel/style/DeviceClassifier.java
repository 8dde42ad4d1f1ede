package com.uc.infoflow.yunos.channel.style;

import com.uc.base.util.device.DeviceUtil;

public final class DeviceClassifier {

    /**
     * Cached device level. -1 = unknown, 1 = low-end, 2+ = higher tier.
     */
    private static int cachedLevel = -1;

    /**
     * Whether the device is classified as low-end: total memory below 1048576, or
     * a screen width of at least 1080 with total memory below 2097152 and a
     * getFreeMemory() value below 1.5E06.
     */
    public static boolean isLowEndDevice() {
        boolean lowEnd;

        // Use cached result if available; otherwise compute and cache
        if (cachedLevel == -1) {
            // Memory and screen are read only on the first call; later changes do not affect the
            // cached level.
            if (DeviceUtil.getTotalMemory() < 1048576L) {
                cachedLevel = 1;
            } else if ((DeviceUtil.screenWidth >= 1080)
                    && DeviceUtil.getFreeMemory() < 1.5E06
                    && DeviceUtil.getTotalMemory() < 2097152L) {
                cachedLevel = 1;
            } else if (DeviceUtil.getTotalMemory() >= 2097152L
                    && DeviceUtil.getFreeMemory() > 1.5E06
                    && DeviceUtil.getCpuCount() >= 4) {
                // Levels 2 and 3 both count as not low-end here.
                cachedLevel = 3;
            } else {
                cachedLevel = 2;
            }
        }

        if (cachedLevel > 1) {
            lowEnd = false;
        } else {
            // Level 1 (low-end)
            lowEnd = true;
        }
        return lowEnd;
    }

}
