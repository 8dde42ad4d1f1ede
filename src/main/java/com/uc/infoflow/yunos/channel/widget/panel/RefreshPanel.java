package com.uc.infoflow.yunos.channel.widget.panel;

/**
 * The pull-to-refresh panel of a list: how far it is pulled out and whether a refresh runs.
 */
public final class RefreshPanel {
    /** Whether a refresh runs. */
    public static final class State {
        public boolean refreshing;
    }

    public final State state = new State();
    /** How far the panel is pulled out, in pixels. */
    public int offset;

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setRefreshing(boolean refreshing) {
        state.refreshing = refreshing;
    }
}
