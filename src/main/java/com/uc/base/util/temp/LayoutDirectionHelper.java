package com.uc.base.util.temp;

import android.os.Build;
import android.view.View;

/**
 * @ClassName: com.uc.base.util.temp.LayoutDirectionHelper
 */
public final class LayoutDirectionHelper {
    /**
     * Apply the layout direction on API 17 and above; does nothing on older versions.
     * @param layoutDirection the layout direction to be applied
     */
    public static void applyLayoutDirection(View v, int layoutDirection) {
        // View.setLayoutDirection exists only from API 17, so the version check keeps older
        // devices from failing on the missing method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            v.setLayoutDirection(layoutDirection);
    }
}
