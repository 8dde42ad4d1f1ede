/*
 * When posted and run, tells the held InterestView to hide itself; it keeps no other state.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

public final class DelayedActionRunnable implements Runnable {
    final InterestView card;

    public DelayedActionRunnable(InterestView card) {
        this.card = card;
    }

    @Override
    public final void run() {
        card.hideView();
    }
}
