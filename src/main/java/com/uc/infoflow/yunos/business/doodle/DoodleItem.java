/*
 * Data holder for one doodle entry, linked back to the group that owns it.
 */
package com.uc.infoflow.yunos.business.doodle;

public class DoodleItem {
    public IconInfo icon;
    public String id;
    public String text;
    public DoodleGroup group;
}
