package com.uc.infoflow.yunos.business.media.mediaplayer.state;

import com.uc.infoflow.yunos.business.media.mediaplayer.control.state.StateEntry;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.state.StateGroup;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.IntValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A controller's state types and bindings. setupItems describes them as
 * bind(ids).when(values of each type).then(value)...: when names, in the order the types were
 * declared, the values each type may have (a bit mask), and then the value handed to the callback
 * for those ids while they hold.
 */
public final class EventBinder {
    /** Index of each declared type in group.entries. */
    public final Map indexes = new HashMap();
    public final StateGroup group = new StateGroup();
    private StateGroup.Binding current;
    private int[] condition;

    public final void setTypes(List types) {
        indexes.clear();
        group.entries.clear();
        for (int i = 0; i < types.size(); i++) {
            indexes.put(types.get(i), Integer.valueOf(i));
            group.entries.add(new StateEntry());
        }
    }

    /** Initial values in declaration order; a null or invalid one leaves its entry unknown. */
    public final void setValues(IntValue[] values) {
        for (int i = 0; i < values.length && i < group.entries.size(); i++) {
            if (values[i] != null && StateGroup.isValid(values[i].value())) {
                ((StateEntry) group.entries.get(i)).value = values[i].value();
            }
        }
    }

    public final EventBinder bind(int... ids) {
        current = new StateGroup.Binding(ids);
        group.bindings.add(current);
        return this;
    }

    public final EventBinder bindView(int... ids) {
        return bind(ids);
    }

    public final EventBinder forView(int... ids) {
        return bind(ids);
    }

    public final EventBinder forIds(int... ids) {
        return bind(ids);
    }

    public final EventBinder when(int... masks) {
        condition = masks;
        return this;
    }

    public final EventBinder onState(int... masks) {
        return when(masks);
    }

    public final EventBinder whenStates(int... masks) {
        return when(masks);
    }

    public final EventBinder inState(int... masks) {
        return when(masks);
    }

    public final EventBinder then(Object value) {
        current.conditions.add(condition);
        current.values.add(value);
        return this;
    }

    public final EventBinder setValue(Object value) {
        return then(value);
    }

    public final EventBinder setState(Object value) {
        return then(value);
    }

    public final EventBinder apply(Object value) {
        return then(value);
    }

    public final void setCallback(EventCallback callback) {
        group.callback = callback;
    }
}
