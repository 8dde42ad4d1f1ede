/*
 * Runnable that reports action 21 to its ChatTagBar's callback with no arguments, then makes the
 * bar's action button clickable again if it exists.
 */
package com.uc.infoflow.yunos.business.channeltab;

final class ActionResetRunnable implements Runnable {
    final ChatTagBar owner;

    ActionResetRunnable(ChatTagBar chatTagBar) {
        this.owner = chatTagBar;
    }

    @Override
    public final void run() {
        this.owner.callback.handleAction(21, null, null);
        if (this.owner.actionButton != null) {
            this.owner.actionButton.setClickable(true);
        }
    }
}
