package com.UCMobile.Apollo;

/**
 * Stand-in for the media player library's global state: the slots (under the data directory) its
 * native files may be installed to, and the one in use.
 */
public class Global {
    public static final String[] LIBS_PATHS = { "apollo/", "apollo_update/" };
    public static String gApolloSoPath;

    private Global() {
    }
}
