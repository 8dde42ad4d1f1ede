package com.uc.infoflow.yunos;

import com.uc.framework.FrameworkEvents;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;

/**
 * Tells the update system, once per process, that the start is complete (see AppStartup): it then
 * applies staged preset data, fetches missing ids and asks for the server config.
 */
final class StartupHelper {
    private static boolean sDone;

    static void init() {
        if (!sDone) {
            sDone = true;
            EventCenter.getInstance().post(new Event(FrameworkEvents.STARTUP_COMPLETED));
        }
    }
}
