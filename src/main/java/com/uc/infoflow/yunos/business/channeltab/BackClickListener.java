/*
 * Turns a tap on a title bar's back button into action 90001 on that bar's callback, and does
 * nothing when no callback is set.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
    final BaseTitleBar owner;
    
    BackClickListener(BaseTitleBar owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onAction(90001);
        }
    }
}
