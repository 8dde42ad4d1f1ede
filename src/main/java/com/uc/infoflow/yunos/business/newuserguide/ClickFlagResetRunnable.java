/*
 * Clears the owner's mIsLocked flag; TagClickListener schedules this 350 ms after each accepted
 * tag click.
 */
package com.uc.infoflow.yunos.business.newuserguide;

final class ClickFlagResetRunnable implements Runnable {
    final TagClickListener clickHandler;

    ClickFlagResetRunnable(TagClickListener tagclicklistener) {
        clickHandler = tagclicklistener;
    }

    @Override
    public final void run() {
        clickHandler.owner.mIsLocked = false;
    }
}
