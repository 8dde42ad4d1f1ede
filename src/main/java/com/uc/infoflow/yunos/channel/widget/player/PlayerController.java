package com.uc.infoflow.yunos.channel.widget.player;

import android.view.View;

/**
 * Shows and hides the audio player's bar on the home tab. The main window hides it when another
 * tab is chosen and shows it again (through PlayerTask) on return to the home tab while audio plays.
 */
public final class PlayerController {
    private static final PlayerController sInstance = new PlayerController();
    /** The bar that is shown; set by the player view that owns this controller. */
    View view;

    public static PlayerController getInstance() {
        return sInstance;
    }

    /** Shows the bar of a player view that is showing (state 1); a hidden player stays hidden. */
    public final void setVisible(boolean visible) {
        if (view == null) {
            return;
        }
        if (!visible) {
            view.setVisibility(View.GONE);
        } else if (!(view instanceof PlayerView) || ((PlayerView) view).state == 1) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public final void show() {
        setVisible(true);
    }
}
