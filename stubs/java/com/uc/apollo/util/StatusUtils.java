package com.uc.apollo.util;

/**
 * Stand-in for the media player SDK's status values of its shell icons.
 */
public class StatusUtils {
    private StatusUtils() {
    }

    public static final class Status {
        public static final int DEFAULT = 0;
        public static final int ACTIVE = 1;
        public static final int INACTIVE = 2;

        private Status() {
        }
    }
}
