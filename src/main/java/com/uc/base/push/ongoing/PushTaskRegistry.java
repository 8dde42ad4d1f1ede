package com.uc.base.push.ongoing;

import com.uc.base.push.PushParams;

/**
 * Where the hot news scheduler is registered and its configuration kept: the hours its news are
 * refreshed at, colon-separated ("8:12:20"), under KEY_CONFIG in PushParams.
 */
public final class PushTaskRegistry {
    static final String KEY_CONFIG = "push_ongoing_trigger_time";
    private static final PushTaskRegistry instance = new PushTaskRegistry();
    public PushScheduler listener;
    public String config = PushParams.getString(KEY_CONFIG);

    private PushTaskRegistry() {
    }

    public static PushTaskRegistry getInstance() {
        return instance;
    }
}
