/*
 * Builds an IconInfo that names a local resource, with type 0 and no URL.
 */
package com.uc.infoflow.yunos.business.doodle;

public final class IconFactory {
    public static IconInfo createIcon(String resId) {
        IconInfo icon = new IconInfo();
        icon.name = resId;
        icon.type = 0;
        icon.url = null;
        return icon;
    }
}
