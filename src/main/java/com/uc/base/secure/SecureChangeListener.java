package com.uc.base.secure;

/**
 * Told when the encryption keys are ready or replaced, so encrypted copies can be rewritten.
 */
public interface SecureChangeListener {
    void onChanged();
}
