package com.uc.session;

import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;

public final class SessionNotifier {
    /**
     * Tells listeners that the signed-in account changed.
     */
    public static void notifyAccountChanged() {
        EventCenter.getInstance().send(new Event(EventIds.LOGIN_BROADCAST));
    }
}
