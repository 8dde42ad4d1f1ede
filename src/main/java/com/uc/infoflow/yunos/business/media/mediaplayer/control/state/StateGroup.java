package com.uc.infoflow.yunos.business.media.mediaplayer.control.state;

import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The state values a controller follows (one entry per declared type, in declaration order) and
 * its bindings: view ids with a list of conditions, each naming for every type the values it
 * accepts, and the value to hand on when all of them hold.
 */
public final class StateGroup {
    public final List entries = new ArrayList();
    public final List bindings = new ArrayList();
    public EventCallback callback;

    /**
     * A state value is a single bit; 0 (not yet known) and masks are not states.
     */
    public static boolean isValid(int value) {
        return value != 0 && (value & (value - 1)) == 0;
    }

    /**
     * For each binding, the first condition that holds for the current values gives the value
     * handed to the callback for each of its ids. A binding with no holding condition is left
     * alone.
     */
    public final void refresh() {
        if (callback == null) {
            return;
        }
        for (int i = 0; i < bindings.size(); i++) {
            Binding binding = (Binding) bindings.get(i);
            for (int j = 0; j < binding.conditions.size(); j++) {
                int[] masks = (int[]) binding.conditions.get(j);
                if (holds(masks)) {
                    Object value = binding.values.get(j);
                    for (int k = 0; k < binding.ids.length; k++) {
                        callback.onEventReceived(binding.ids[k], value);
                    }
                    break;
                }
            }
        }
    }

    private boolean holds(int[] masks) {
        for (int i = 0; i < entries.size(); i++) {
            int value = ((StateEntry) entries.get(i)).value;
            int mask = i < masks.length ? masks[i] : -1;
            if (!isValid(value) || (value & mask) == 0) {
                return false;
            }
        }
        return true;
    }

    public static final class Binding {
        public final int[] ids;
        public final List conditions = new ArrayList();
        public final List values = new ArrayList();

        public Binding(int[] ids) {
            this.ids = ids;
        }
    }
}
