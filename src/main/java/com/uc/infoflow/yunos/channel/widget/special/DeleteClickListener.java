/*
 * Forwards delete-button clicks to the owning card's current clickListener, passing the button
 * itself as the view; a null listener makes the click a no-op.
 */
package com.uc.infoflow.yunos.channel.widget.special;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final SpecialHeadCard owner;

    DeleteClickListener(SpecialHeadCard owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.clickListener != null) {
            this.owner.clickListener.onClick(this.owner.getDeleteButton());
        }
    }
}
