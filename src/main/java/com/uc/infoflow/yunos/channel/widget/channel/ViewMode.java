/*
 * Bit flags for two view modes, so a mode set can combine them by OR.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

final class ViewMode {
    public static final int MODE_PRIMARY = (1 << 0);
    public static final int MODE_SECONDARY = (1 << 1);
    private static final int[] MODES = new int[]{MODE_PRIMARY, MODE_SECONDARY};

    protected ViewMode() {
    }
}
