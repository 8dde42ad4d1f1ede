package com.uc.base.util.view;

import android.view.View;

import com.uc.base.util.device.DeviceUtil;

public final class ViewLayerUtil {
    public static void setLayerType(View view, int layerType) {
        DeviceUtil.setLayerType(view, layerType);
    }

    /** Renders a hardware layer now, so the first animation frame doesn't have to. */
    public static void buildLayer(View view) {
        if (view.isAttachedToWindow()) {
            view.buildLayer();
        }
    }
}
