/*
 * Describes an icon by resource name or URL; type defaults to 0.
 */
package com.uc.infoflow.yunos.business.doodle;

public final class IconInfo {
    public String name;
    public String url;
    public int type = 0;
}
