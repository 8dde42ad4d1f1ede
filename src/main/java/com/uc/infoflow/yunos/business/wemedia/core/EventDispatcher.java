/*
 * Delivers each Event to the registered DataObservers, holding them through weak references so
 * that registration alone does not keep an observer alive. While a dispatch is running, adds and
 * removes are queued instead of changing the list, so the iteration never sees it change. When the
 * outermost dispatch finishes, it applies the queued adds first and then the queued removes.
 */
package com.uc.infoflow.yunos.business.wemedia.core;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class EventDispatcher {
    /**
     * Entries whose observer has been collected stay in the list; dispatch skips them and indexOf
     * never matches them.
     */
    private List observers = new ArrayList();
    // Changes made while dispatching are deferred until dispatching ends.
    private List pendingAdds = new ArrayList();
    private List pendingRemoves = new ArrayList();
    private boolean dispatching = false;

    public final void addObserver(DataObserver observer) {
        // Duplicates are checked only against the live list, so the same observer can be queued
        // twice during one dispatch. The flush re-checks and adds it once.
        if (observer != null && indexOf(observer) < 0) {
            if (dispatching) {
                pendingAdds.add(observer);
            } else {
                observers.add(new WeakReference(observer));
            }
        }
    }

    public final void removeObserver(DataObserver observer) {
        if (observer == null) {
            return;
        }
        // An observer added and then removed within one dispatch is simply dropped from the queue.
        if (dispatching && pendingAdds.remove(observer)) {
            return;
        }
        int i = indexOf(observer);
        if (i >= 0) {
            if (dispatching) {
                pendingRemoves.add(observer);
            } else {
                observers.remove(i);
            }
        }
    }

    private int indexOf(DataObserver observer) {
        if (observer != null) {
            int len = observers.size();
            for (int i = 0; i < len; i++) {
                // Matches by identity, not by equals.
                if (((WeakReference) observers.get(i)).get() == observer) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void dispatch(Event dataEvent) {
        // A nested dispatch, started from inside onData, leaves the flag set and skips the flush,
        // leaving it to the outer call.
        boolean nested = dispatching;
        dispatching = true;
        Iterator it = observers.iterator();
        while (it.hasNext()) {
            WeakReference ref = (WeakReference) it.next();
            DataObserver observer = (DataObserver) ref.get();
            if (observer != null) {
                observer.onData(dataEvent);
            }
        }
        if (nested) {
            return;
        }
        dispatching = false;
        // The flag is cleared first so that these calls take effect directly instead of queueing
        // again.
        it = pendingAdds.iterator();
        while (it.hasNext()) {
            addObserver((DataObserver) it.next());
        }
        pendingAdds.clear();
        it = pendingRemoves.iterator();
        while (it.hasNext()) {
            removeObserver((DataObserver) it.next());
        }
        pendingRemoves.clear();
    }

    /**
     * Both this and enqueue deliver synchronously through dispatch.
     */
    public final void notifyObservers(Event dataEvent) {
        dispatch(dataEvent);
    }

    public final void enqueue(Event dataEvent) {
        dispatch(dataEvent);
    }
}
