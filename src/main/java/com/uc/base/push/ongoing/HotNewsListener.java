package com.uc.base.push.ongoing;

/**
 * Told when PushScheduler's current hot news item changes.
 */
public interface HotNewsListener {
    void onHotNewsChanged();
}
