package com.uc.framework.ui.widget.comment;

/**
 * Opens the comment bar's input when run, so it can be posted after the current message or a
 * focus change has settled.
 */
final class ShowInputRunnable implements Runnable {
    final CommentInputBar bar;

    ShowInputRunnable(CommentInputBar bar) {
        this.bar = bar;
    }

    @Override
    public final void run() {
        bar.show();
    }
}
