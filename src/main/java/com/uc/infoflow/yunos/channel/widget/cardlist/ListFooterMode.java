package com.uc.infoflow.yunos.channel.widget.cardlist;

/**
 * What the footer of a channel's list shows: more can be loaded, a load is running, there is no
 * more, or the last load failed (a tap retries).
 */
public final class ListFooterMode {
    public static final int NORMAL = 1;
    public static final int LOADING = 2;
    public static final int NO_MORE = 3;
    public static final int ERROR = 4;

    private ListFooterMode() {
    }
}
