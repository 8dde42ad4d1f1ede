package com.jalravia.analytics.config;

/**
 * Stand-in for the tracking SDK's session settings (the SDK can't be had); the app only holds one.
 */
public class SessionConfig {
}
