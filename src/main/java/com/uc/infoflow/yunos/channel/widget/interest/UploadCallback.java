package com.uc.infoflow.yunos.channel.widget.interest;

import com.uc.infoflow.yunos.channel.city.LoadListener;

/** The selections were sent: on success the card loads its data, on failure it says so. */
final class UploadCallback implements LoadListener {
    final InterestSelectionCard card;

    UploadCallback(InterestSelectionCard card) {
        this.card = card;
    }

    @Override
    public final void onLoadSuccess() {
        card.hideLoading();
        card.loadData();
    }

    @Override
    public final void onLoadFailure() {
        card.hideLoading();
        InterestSelectionCard.showUploadFailTip();
    }
}
