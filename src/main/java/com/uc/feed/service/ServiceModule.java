package com.uc.feed.service;

/**
 * The module of the feed services (tags); getInstance makes sure it is set up.
 */
public final class ServiceModule {
    private static final ServiceModule INSTANCE = new ServiceModule();

    public static ServiceModule getInstance() {
        return INSTANCE;
    }
}
