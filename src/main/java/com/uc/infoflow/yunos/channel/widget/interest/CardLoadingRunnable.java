package com.uc.infoflow.yunos.channel.widget.interest;

/** Runs once the loading layer has shown: sends the card's selections. */
final class CardLoadingRunnable implements Runnable {
    final InterestSelectionCard card;

    CardLoadingRunnable(InterestSelectionCard card) {
        this.card = card;
    }

    @Override
    public final void run() {
        card.uploadSelections();
    }
}
