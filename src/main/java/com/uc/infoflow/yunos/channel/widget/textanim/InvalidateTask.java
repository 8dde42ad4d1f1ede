/*
 * Invalidates the given AnimatedTextView; onDraw posts this 10 ms ahead while running is true,
 * which keeps the redraw loop going.
 */
package com.uc.infoflow.yunos.channel.widget.textanim;

final class InvalidateTask implements Runnable {
    final AnimatedTextView view;

    InvalidateTask(AnimatedTextView animatedTextView) {
        this.view = animatedTextView;
    }

    @Override
    public final void run() {
        this.view.invalidate();
    }
}
