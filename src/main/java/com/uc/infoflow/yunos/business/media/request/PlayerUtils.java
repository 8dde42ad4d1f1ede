/*
 * Static helpers about the player kernel. The kernel type is read as a ConfigStore string and
 * parsed with PlayerKernel.valueOf, then turned into a version string, a child version or an int
 * code; kernelFromCode maps a code back to a kernel. Other helpers format a download speed, turn a
 * number into a 0 or 1 flag, and check whether the device meets Apollo's CPU and device-class
 * tests.
 */
package com.uc.infoflow.yunos.business.media.request;

import android.text.TextUtils;

import com.UCMobile.Apollo.Apollo;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.text.StringUtils;
import com.uc.config.ConfigStore;
import com.uc.framework.ui.widget.dialog.DialogBase;
import com.uc.infoflow.yunos.business.media.model.PlayerKernel;

import java.text.NumberFormat;

public final class PlayerUtils {
    private static DialogBase loadingView = null;

    public static String formatSpeed(int speed) {
        // Speeds below 1024 print as whole KB/s, so 512 gives "512KB/s". From 1024 up, the value
        // is divided by 1024 and shown with at most one fraction digit, so 1536 gives "1.5MB/s" in
        // an English locale.
        if (1024 > speed) {
            return speed + "KB/s";
        }
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        numberInstance.setMaximumFractionDigits(1);
        return numberInstance.format(((float) speed) / 1024.0f) + "MB/s";
    }

    private static PlayerKernel getKernelType() {
        String value = ConfigStore.getStringValue("A0B24EE6E8F86D5FF266C868469419F4");
        // An empty setting gives UNKNOWN. Any other value must exactly match a PlayerKernel name,
        // because valueOf throws IllegalArgumentException otherwise.
        if (StringUtils.isEmpty(value)) {
            return PlayerKernel.UNKNOWN;
        }
        return PlayerKernel.valueOf(value);
    }

    public static String getVersion() {
        String version;
        PlayerKernel kernelType = getKernelType();
        // SYSTEM yields a fixed string and APOLLO yields Apollo's version. Every other kernel
        // yields null, which is returned as an empty string.
        if (PlayerKernel.SYSTEM.equals(kernelType)) {
            version = "VideoEventDef.value.VIDEO_PLAY_VERSION_SYSTEM_DEFAULT";
        } else if (PlayerKernel.APOLLO.equals(kernelType)) {
            version = Apollo.getVersion();
        } else {
            version = null;
        }
        return version == null ? "" : version;
    }

    public static String getKernelChildVersion() {
        return getApolloChildVersion(getKernelType());
    }

    /**
     * True only when the CPU is supported and the device is not low-end.
     */
    public static boolean isApolloAvailable() {
        return DeviceUtil.isCpuSupported() && !DeviceUtil.isLowEndDevice();
    }

    public static PlayerKernel kernelFromCode(int code) {
        PlayerKernel playerKernel = PlayerKernel.UNKNOWN;
        // Only code 1 maps to a kernel, APOLLO. Every other code, including 0, gives UNKNOWN.
        switch (code) {
            case 1:
                return PlayerKernel.APOLLO;
            default:
                return playerKernel;
        }
    }

    public static int getKernelCode() {
        PlayerKernel kernelType = getKernelType();
        // APOLLO gives 1 and every other kernel gives 0, so kernelFromCode inverts this for those
        // two values.
        int code = 0;
        if (kernelType != null) {
            switch (kernelType) {
                case APOLLO:
                    code = 1;
                    break;
            }
        }
        return code;
    }

    public static int isHighCode(int i) {
        // Returns 1 for values of 20 or more and 0 otherwise; for example, 19 gives 0 and 20 gives
        // 1.
        return i >= 20 ? 1 : 0;
    }

    public static String getApolloVersion(PlayerKernel playerKernel) {
        String version = null;
        // A non-APOLLO kernel returns null here, whereas getApolloChildVersion returns an empty
        // string in that case.
        if (PlayerKernel.APOLLO.equals(playerKernel)) {
            boolean isInitialized = Apollo.isInitialized(AppContextHolder.mContext);
            String kernelVersion = Apollo.getVersion();
            if (StringUtils.isEmpty(kernelVersion) || !Apollo.compareVersion("2", kernelVersion) || !isInitialized) {
                version = "0.0.0.0";
            } else {
                version = kernelVersion;
            }
        }
        return version;
    }

    public static String getApolloChildVersion(PlayerKernel playerKernel) {
        String childVersion = null;
        if (PlayerKernel.APOLLO.equals(playerKernel)) {
            childVersion = Apollo.getChildVer();
        }
        // A null or empty child version becomes an empty string, so this method never returns
        // null.
        return TextUtils.isEmpty(childVersion) ? "" : childVersion;
    }
}
