package com.uc.base.core;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.storage.CoreInit;

/**
 * Core initialisation for callers without a context; it is CoreInit's, with the application.
 */
public final class CoreInitializer {

    private CoreInitializer() {
    }

    public static void init() {
        CoreInit.init(AppContextHolder.getApplicationContext());
    }
}
