/*
 * If the delegate cannot be built it stays null and every method silently does nothing, so callers
 * cannot tell a missing SDK from a failed call.
 */
package com.uc.base.push.mi;

import android.content.Context;

/**
 * Forwards to the Mi Push SDK and swallows any failure, so a missing or broken SDK cannot crash callers.
 */
public final class SafeMiPushApi implements MiPushApi {
    private MiPushApi delegate;

    /**
     * Package-private entry used by MiPushApiHolder; the byte argument is unused and only
     * separates it from the private no-arg constructor.
     */
    SafeMiPushApi(byte ignored) {
        this();
    }

    private SafeMiPushApi() {
        // Catching Throwable also covers Errors such as linkage errors, not only Exceptions.
        try {
            this.delegate = new MiPushClientImpl();
        } catch (Throwable th) {
            this.delegate = null;
        }
    }

    @Override
    public final void register(Context context, String appId, String appKey) {
        // The null check skips the call when construction failed, and the catch discards failures
        // from the SDK call itself; every method below follows this pattern.
        if (this.delegate != null) {
            try {
                this.delegate.register(context, appId, appKey);
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public final void unregister(Context context) {
        if (this.delegate != null) {
            try {
                this.delegate.unregister(context);
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public final void setFileLogEnabled(Context context, boolean enabled) {
        if (this.delegate != null) {
            try {
                this.delegate.setFileLogEnabled(context, enabled);
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public final void setPaused(Context context, boolean paused) {
        if (this.delegate != null) {
            try {
                this.delegate.setPaused(context, paused);
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public final void setAlias(Context context, String alias) {
        if (this.delegate != null) {
            try {
                this.delegate.setAlias(context, alias);
            } catch (Throwable th) {
            }
        }
    }
}
