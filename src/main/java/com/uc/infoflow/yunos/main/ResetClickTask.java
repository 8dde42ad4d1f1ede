/*
 * Clears the owning BottomBar's clickLocked flag; BottomBar posts it 200 ms after each click.
 */
package com.uc.infoflow.yunos.main;

final class ResetClickTask implements Runnable {
    final BottomBar owner;

    ResetClickTask(BottomBar bottomBar) {
        this.owner = bottomBar;
    }

    @Override
    public final void run() {
        this.owner.clickLocked = false;
    }
}
