package com.uc.base.util.display;

import com.uc.base.util.device.DeviceUtil;

public final class DisplayInfo {
    /** The width images in pages are requested at: the screen width. */
    public static int imageSize = DeviceUtil.screenWidth;
}
