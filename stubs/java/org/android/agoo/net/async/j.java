package org.android.agoo.net.async;

/**
 * Stand-in for the push SDK's asynchronous HTTP client (named as its callers name it). Callers
 * only make one before a report; the report itself goes through org.android.agoo.a.e.
 */
public class j {
    public j() {
    }
}
