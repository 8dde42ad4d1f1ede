package com.uc.base.system.startup;

public final class StartupState {
    /** Set once the start-up tasks have all run. */
    public static boolean startFinished;
}
