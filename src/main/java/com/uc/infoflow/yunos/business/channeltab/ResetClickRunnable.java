/*
 * Re-enables taps on a WeMediaListPanel by clearing clickLocked once the delay posted by
 * ItemClickListener runs out.
 */
package com.uc.infoflow.yunos.business.channeltab;

final class ResetClickRunnable implements Runnable
{
    final WeMediaListPanel owner;
    
    ResetClickRunnable(WeMediaListPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        owner.clickLocked = false;
    }
}
