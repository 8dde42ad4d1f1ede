package com.uc.framework;

import android.view.View;

/**
 * A custom animation between the window being covered (fromWindow) and the one pushed over it
 * (toWindow). The stack asks canRun, then start; the transition calls finish when done, which
 * lets the stack complete the push. Subclasses override one of the names each step is known by;
 * each name hands on to the next.
 */
public abstract class WindowTransition {
    public BaseWindow fromWindow;
    public BaseWindow toWindow;
    /** fromWindow and toWindow again, under the names some transitions read them by. */
    public View hostView;
    public View rootView;
    public View page;
    public View itemView;
    private Runnable finishListener;
    private boolean finished;

    public final void setFinishListener(Runnable listener) {
        finishListener = listener;
    }

    public boolean canRun() {
        hostView = fromWindow;
        rootView = fromWindow;
        page = toWindow;
        itemView = toWindow;
        return canHandle();
    }

    public boolean canHandle() {
        return canEnter();
    }

    public boolean canEnter() {
        return isReady();
    }

    public boolean isReady() {
        return isApplicable();
    }

    public boolean isApplicable() {
        return false;
    }

    public void start() {
        finished = false;
        prepare();
        startTransition();
    }

    public void prepare() {
    }

    public void startTransition() {
        playEnterAnimation();
    }

    public void playEnterAnimation() {
        onEnter();
    }

    public void onEnter() {
    }

    /** Stops the transition; the push it belongs to still completes. */
    public void cancel() {
        finish();
    }

    /** Ends the transition once; later calls do nothing. */
    public final void finish() {
        if (!finished) {
            finished = true;
            onTransitionEnd();
        }
    }

    protected void onTransitionEnd() {
        onFinish();
    }

    protected void onFinish() {
        if (finishListener != null) {
            finishListener.run();
        }
    }
}
