/*
 * Runnable that reports one changed group to every registered DoodleListener whose weak reference
 * is still live. It holds the listener list's lock for the whole walk, so registration waits until
 * it finishes.
 */
package com.uc.infoflow.yunos.business.doodle;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class GroupNotifyTask implements Runnable {
    final DoodleManager manager;
    final DoodleGroup group;

    GroupNotifyTask(DoodleManager manager, DoodleGroup group) {
        this.manager = manager;
        this.group = group;
    }

    @Override
    public final void run() {
        synchronized (this.manager.listeners) {
            Iterator iterator = this.manager.listeners.iterator();
            while (iterator.hasNext()) {
                DoodleListener listener = (DoodleListener) ((WeakReference) iterator.next()).get();
                // Cleared references are skipped but remain in the list.
                if (listener != null) {
                    listener.onGroupChanged(this.group);
                }
            }
        }
    }
}
