/*
 * Base class for media controllers that keep a local copy of player state values and refresh when
 * those values change. The constructor asks the subclass which state classes it tracks, stores
 * them in an EventBinder, and subscribes to the shared StateEventBus for each one. It then reads
 * each class's current value from the bus's state machine. After that it lets the subclass set up
 * its items and runs the onInit hook. Later changes arrive through bindEvent, which updates the
 * matching entry and refreshes the group only when a value really changed.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import android.content.Context;

import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.BindingCallback;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.IntValue;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventBinder;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.state.StateEntry;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.StateEventBus;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.state.StateGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMediaController implements ActionHandler, EventHandler, BindingCallback {
    public Context mContext;
    public EventHandler listener;
    /**
     * Holds the tracked classes, their index map and the StateGroup of current values; the
     * subclass gets it once in setupItems.
     */
    private EventBinder state;

    protected abstract void declareTypes(List list);

    protected abstract void setupItems(EventBinder eventBinder);

    /**
     * Order matters: register fills the binder before setupItems sees it, and onInit runs last.
     * The abstract methods run from this constructor, before any subclass field initializers.
     */
    public BaseMediaController(Context context, EventHandler eventHandler) {
        this.mContext = context;
        this.listener = eventHandler;
        this.state = new EventBinder();
        register();
        setupItems(this.state);
        onInit();
    }

    @Override // com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.BindingCallback
    public void bindEvent(Class cls, IntValue intValue, IntValue intValue2) {
        EventBinder eventBinder = this.state;
        Integer num = (Integer) eventBinder.indexes.get(cls);
        if (num != null) {
            StateGroup stateGroup = eventBinder.group;
            int intValue3 = num.intValue();
            int value = intValue2.value();
            if (StateGroup.isValid(value)) {
                StateEntry stateEntry = (StateEntry) stateGroup.entries.get(intValue3);
                boolean changed;
                if (stateEntry != null && stateEntry.value != value) {
                    stateEntry.value = value;
                    changed = true;
                } else {
                    changed = false;
                }
                if (changed) {
                    stateGroup.refresh();
                }
            }
        }
    }

    /**
     * Refreshes the group without changing any value.
     */
    public void refresh() {
        this.state.group.refresh();
    }

    protected void onInit() {
    }

    public void onRelease() {
    }

    private void register() {
        ArrayList arrayList = new ArrayList();
        declareTypes(arrayList);
        // If a subclass declares no types, nothing is subscribed and the binder gets neither types
        // nor values.
        if (arrayList.size() > 0) {
            this.state.setTypes(arrayList);
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                // Subscribes this controller for each declared class, walking the list from last
                // to first.
                StateEventBus.getInstance().addListener((Class) arrayList.get(size), this);
            }
            IntValue[] intValueArr = new IntValue[arrayList.size()];
            for (int i = 0; i < intValueArr.length; i++) {
                StateEventBus stateEventBus = StateEventBus.getInstance();
                Class cls = (Class) arrayList.get(i);
                // With no state machine on the bus, the slot is left null, so the binder starts
                // with no known value for that class.
                intValueArr[i] = stateEventBus.stateMachine == null ? null : stateEventBus.stateMachine.resolve(cls);
            }
            this.state.setValues(intValueArr);
        }
    }
}
