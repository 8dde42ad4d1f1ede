package com.uc.infoflow.yunos.channel.widget.cardlist;

/**
 * States of a load-more footer. 0 is no state.
 */
public final class LoadMoreState {
    public static final int LOAD_MORE = 1;
    public static final int LOADING = 2;
    public static final int NO_DATA = 3;
    public static final int NETWORK_ERROR = 4;

    private LoadMoreState() {
    }
}
