/*
 * Runnable that DoodleManager posts after a batch of new groups. It keeps the manager and that
 * batch; run locks the listener list and dereferences each weak reference in turn.
 */
package com.uc.infoflow.yunos.business.doodle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

final class PendingNotifyTask implements Runnable {
    final DoodleManager manager;
    final ArrayList groups;

    PendingNotifyTask(DoodleManager manager, ArrayList groups) {
        this.manager = manager;
        this.groups = groups;
    }

    @Override
    public final void run() {
        synchronized (this.manager.listeners) {
            Iterator it = this.manager.listeners.iterator();
            while (it.hasNext()) {
                ((WeakReference) it.next()).get();
            }
        }
    }
}
