package com.uc.framework.event;

/**
 * Receives the events of the ids it is registered for in EventCenter.
 */
public interface EventListener {
    void onEvent(Event event);

    /** onEvent under the name some senders call it by. */
    default void handleEvent(Event event) {
        onEvent(event);
    }
}
