package com.uc.base.secure;

/**
 * Marks an object SecureManager keeps for the app's secure component.
 */
public interface SecureCallback {
}
