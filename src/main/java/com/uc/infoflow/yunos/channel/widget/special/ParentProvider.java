/*
 * Hands the owning SpecialHeadCard to the delete button as its host view, through the ViewCallback
 * that DeleteImageButton receives when it is built.
 */
package com.uc.infoflow.yunos.channel.widget.special;

import android.view.ViewParent;

import com.uc.infoflow.yunos.channel.widget.card.ViewCallback;

final class ParentProvider implements ViewCallback {
    final SpecialHeadCard owner;

    ParentProvider(SpecialHeadCard owner) {
        this.owner = owner;
    }

    @Override
    public final ViewParent getHostView() {
        return this.owner;
    }
}
