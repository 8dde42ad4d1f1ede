/*
 * Integer codes for dialog title styles, numbered 1 through 9. copyValues returns a fresh copy of
 * all nine codes, so changes to the returned array do not reach the class's own array.
 */
package com.uc.framework.ui.widget.dialog;

public final class TitleStyle {
    public static final int NEW = 1;

    public static final int SELECT = 2;

    public static final int CONFIRM = 3;

    public static final int DELETE = 4;

    public static final int DEFAULT = 5;

    public static final int PLAIN = 6;

    public static final int SETTING = 7;

    public static final int NO_ICON = 8;

    public static final int TITLE_ONLY = 9;

    private static final int[] values = new int[] {
        NEW,
        SELECT,
        CONFIRM,
        DELETE,
        DEFAULT,
        PLAIN,
        SETTING,
        NO_ICON,
        TITLE_ONLY
    };

    public static int[] copyValues() {
        return values.clone();
    }

    private TitleStyle() {
    }

}
