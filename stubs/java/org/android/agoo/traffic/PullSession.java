package org.android.agoo.traffic;

/**
 * Stand-in for the push SDK's pull session: when its last answer came and when it was last used.
 */
final class PullSession {
    long lastResponseTime;
    long lastOperationTime;
}
