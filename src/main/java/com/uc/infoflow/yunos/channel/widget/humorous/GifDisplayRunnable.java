/*
 * Runs after the GIF file has been handed to the content view and moves the owning card to the
 * loaded state.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

final class GifDisplayRunnable implements Runnable {

    GifDisplayRunnable(GifLoadRunnable gifLoadRunnable) {
        this.task = gifLoadRunnable;
    }

    final GifLoadRunnable task;

    @Override
    public final void run() {
        task.owner.setState(GifState.STATE_LOADED);
    }
}
