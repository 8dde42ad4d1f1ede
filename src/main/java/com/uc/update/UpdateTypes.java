package com.uc.update;

/**
 * Kinds of ConfigDispatcher requests.
 */
public final class UpdateTypes {
    /** The server config: the update server's address and cycle, and other cloud params. */
    public static final int US_SERVER_CONFIG = 1;
}
