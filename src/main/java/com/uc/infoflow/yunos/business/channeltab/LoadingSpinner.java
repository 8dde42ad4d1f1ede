/*
 * LoadingView used by LoadingLayout that keeps the base dimensions but sets offset to 0. This
 * happens after the base initDimensions runs, so the zero overrides whatever the base computed.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;

import com.uc.infoflow.yunos.business.channeltab.LoadingView;

final class LoadingSpinner extends LoadingView {
    final LoadingLayout owner;

    LoadingSpinner(LoadingLayout loadingLayout, Context context) {
        super(context);
        this.owner = loadingLayout;
    }

    @Override
    public final void initDimensions() {
        super.initDimensions();
        this.offset = 0;
    }
}
