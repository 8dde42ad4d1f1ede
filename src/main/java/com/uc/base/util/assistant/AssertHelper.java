/*
 * Every public method here calls fail, which logs one fixed warning with a stack trace through
 * UCAssert and then returns.
 */
package com.uc.base.util.assistant;

/**
 * Reports an exception that the caller caught and swallowed. Reporting never throws; the caller
 * goes on with its fallback. Every name here is the one report, fail.
 */
public final class AssertHelper {
    /**
     * The text is always "caught exception" and the caught exception itself is never passed in, so
     * only the logged stack trace shows which caller reported.
     */
    public static void fail() {
        UCAssert.fail("caught exception");
    }

    public static void assertFail() {
        fail();
    }

    /**
     * Logs exactly like every other name here and returns; it does not end the process.
     */
    public static void failFatal() {
        fail();
    }

    public static void handleException() {
        fail();
    }

    public static void handleParseException() {
        fail();
    }

    public static void handleSilentException() {
        fail();
    }

    public static void logCaught() {
        fail();
    }

    public static void logError() {
        fail();
    }

    public static void logException() {
        fail();
    }

    public static void onCaughtException() {
        fail();
    }

    public static void onException() {
        fail();
    }

    public static void processException() {
        fail();
    }

    public static void processFatalException() {
        fail();
    }

    public static void processSilentException() {
        fail();
    }

    public static void report() {
        fail();
    }

    public static void reportError() {
        fail();
    }

    public static void reportException() {
        fail();
    }

    public static void reportParseException() {
        fail();
    }

    public static void reportThrowable() {
        fail();
    }
}
