package com.uc.infoflow.yunos.base.event;

/**
 * Takes an event a view passes down to its children: its id, the values that go with it and a
 * bundle to put the answer in. Returns true when the event was taken. Callers name the call in
 * several ways; each hands on to dispatchEvent.
 */
public interface EventListener {
    boolean dispatchEvent(int eventId, EventBundle data, EventBundle result);

    default boolean onEvent(int eventId, EventBundle data, EventBundle result) {
        return dispatchEvent(eventId, data, result);
    }
}
