package com.uc.framework.notification;

import com.uc.framework.event.Event;
import com.uc.framework.event.EventListener;

/**
 * A listener of EventCenter whose handler is named onNotification.
 */
public interface NotificationListener extends EventListener {
    void onNotification(Event event);

    @Override
    default void onEvent(Event event) {
        onNotification(event);
    }
}
