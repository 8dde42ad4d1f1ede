package com.uc.infoflow.yunos.channel.widget.player;

/**
 * Shows the player's bar again, posted by the main window on return to the home tab while audio
 * plays.
 */
public final class PlayerTask implements Runnable {
    final PlayerController controller;

    public PlayerTask(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.show();
    }
}
