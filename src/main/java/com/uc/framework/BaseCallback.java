package com.uc.framework;

/**
 * The common type of the framework's callbacks; it names no calls of its own.
 */
public interface BaseCallback {
}
