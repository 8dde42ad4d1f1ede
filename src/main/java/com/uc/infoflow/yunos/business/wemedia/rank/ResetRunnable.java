/*
 * Clears the owner's clickPending flag. ItemClickHandler posts it 500 ms after a handled tap,
 * which ends the window of ignored taps.
 */
package com.uc.infoflow.yunos.business.wemedia.rank;

final class ResetRunnable implements Runnable {
    final WeMediaRankList owner;

    ResetRunnable(WeMediaRankList weMediaRankList) {
        this.owner = weMediaRankList;
    }

    @Override
    public final void run() {
        this.owner.clickPending = false;
    }
}
