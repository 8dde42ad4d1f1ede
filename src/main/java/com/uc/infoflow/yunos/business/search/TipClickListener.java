/*
 * Click listener for one tip icon. It asks the owning window's callback to switch to the tip's
 * targetType, and it does nothing when that callback is null.
 */
package com.uc.infoflow.yunos.business.search;

import android.view.View;

final class TipClickListener implements View.OnClickListener {
    final /* synthetic */ SearchTip tip;
    final /* synthetic */ SearchTipsView tipsView;

    TipClickListener(SearchTipsView searchTipsView, SearchTip searchTip) {
        this.tipsView = searchTipsView;
        this.tip = searchTip;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.tipsView.owner.callback != null) {
            this.tipsView.owner.callback.switchSearchType(this.tip.targetType);
        }
    }
}
