/*
 * Removes the tab pager's clip by calling updateClipBounds(false) on its animator; it is posted
 * from onTransitionEnd.
 */
package com.uc.infoflow.yunos.business.picview;

final class ClipResetTask implements Runnable {
    final PicViewAnimator owner;

    ClipResetTask(PicViewAnimator animator) {
        this.owner = animator;
    }

    @Override
    public final void run() {
        owner.updateClipBounds(false);
    }
}
