/*
 * Posted by WindowStackController.notifyTopWindowDelayed; looks up the current stack's top window
 * when it runs, not when posted, and calls its onDelayedShow.
 */
package com.uc.framework;

final class ToRootWindowRunnable implements Runnable
{
    WindowStackController owner;
    ToRootWindowRunnable(WindowStackController newController)
    {
        owner = newController;
    }

    @Override
    public final void run()
    {
        BaseWindow top = owner.getCurrentWindow();
        if (top != null)
        {
            top.onDelayedShow();
        }
    }
}
