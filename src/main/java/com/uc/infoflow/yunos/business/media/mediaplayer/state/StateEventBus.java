/*
 * Lazily created single bus that maps a state type's Class to the list of BindingCallback objects
 * registered for it. The state controllers change their own value and then call notifyListeners
 * with the type, old value and new value, which calls bindEvent on each callback registered for
 * that type in registration order. addListener creates the map and the per-type list on first use
 * and skips a callback already in that list.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.state;

import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.BindingCallback;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.EventBinder;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.IntValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StateEventBus {
    private static StateEventBus instance;

    public EventBinder stateMachine;

    public Map listeners;

    private StateEventBus() {
    }

    public static StateEventBus getInstance() {
        if (instance == null) {
            instance = new StateEventBus();
        }
        return instance;
    }

    public final void addListener(Class stateType, BindingCallback listener) {
        // The map is created on the first registration; notifying before any registration does
        // nothing.
        if (listeners == null) {
            listeners = new HashMap();
        }
        List l = (List) listeners.get(stateType);
        if (l == null) {
            l = new ArrayList();
            listeners.put(stateType, l);
        }
        // contains uses equals, so registering the same callback twice still gives one bindEvent
        // call per change.
        if (!l.contains(listener)) {
            l.add(listener);
        }
    }

    public final void notifyListeners(Class stateType, IntValue oldValue, IntValue newValue) {
        if (listeners != null) {
            List list = (List) listeners.get(stateType);
            if (list != null) {
                // size is re-read on each pass, so a callback added to this type during
                // notification is also called in the same pass.
                for (int i = 0; i < list.size(); i++) {
                    ((BindingCallback) list.get(i)).bindEvent(stateType, oldValue, newValue);
                }
            }
        }
    }
}
