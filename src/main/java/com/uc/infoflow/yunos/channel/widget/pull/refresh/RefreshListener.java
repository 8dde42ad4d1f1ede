package com.uc.infoflow.yunos.channel.widget.pull.refresh;

/**
 * Told by a pull-to-refresh list when the user pulled far enough and let go (onRefresh), and
 * when the pulled header has gone back (onDismiss).
 */
public interface RefreshListener {
    void onRefresh();

    void onDismiss();
}
