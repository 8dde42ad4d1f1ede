/*
 * Sets both the PushModule's isToastShowing flag and the static toast state to true.
 * AttachNotifierView posts this task once it is attached to a window.
 */
package com.uc.base.push;

final class ShowStateTask implements Runnable {
    final AttachNotifierView mContainer;

    ShowStateTask(AttachNotifierView attachNotifierView) {
        this.mContainer = attachNotifierView;
    }

    @Override
    public final void run() {
        this.mContainer.mPushModule.isToastShowing = true;
        PushModule.setToastShowing(true);
    }
}
