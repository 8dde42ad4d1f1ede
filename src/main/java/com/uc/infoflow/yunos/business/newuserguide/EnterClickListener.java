/*
 * Handles taps on the skip entry, reporting action 324 to the owner's callback only when no tag is
 * selected.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.view.View;

final class EnterClickListener implements View.OnClickListener {
    final InterestSelectView owner;

    EnterClickListener(InterestSelectView interestSelectView) {
        owner = interestSelectView;
    }

    @Override
    public final void onClick(View view) {
        if (owner.mLabelSet.size() <= 0) {
            owner.mCallback.handleAction(324, null, null);
        }
    }
}
