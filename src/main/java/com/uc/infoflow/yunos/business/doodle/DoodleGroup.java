/*
 * Plain data holder for a group of doodle items, with public state and type codes that the
 * managers set. The items list starts empty and holds the DoodleItem objects added by parsers.
 */
package com.uc.infoflow.yunos.business.doodle;

import java.util.ArrayList;

public class DoodleGroup {
    public static int STATE_NONE = 0;
    public static int STATE_LOADING = 1;
    public static int STATE_SHOWN = 2;
    public static int STATE_DISABLED = 3;
    public static int TYPE_NORMAL = 0;
    public static int TYPE_EMOTION = 1;
    public String description;
    public IconInfo icon;
    public ArrayList items = new ArrayList();
    public String id;
    public int state = STATE_NONE;
    public String title;
    public int type = TYPE_NORMAL;
}
