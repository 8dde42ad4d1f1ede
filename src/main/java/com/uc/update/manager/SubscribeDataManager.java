package com.uc.update.manager;

import com.uc.usdata.UsRequest;

/**
 * Matches the requests of an update manager's queue that already fetch its data packages: init
 * (1) and forced full (4) updates.
 */
public final class SubscribeDataManager {
    final UpdateManager manager;

    public SubscribeDataManager(UpdateManager manager) {
        this.manager = manager;
    }

    final boolean matches(UsRequest request) {
        return request.kind == 1 || request.kind == 4;
    }
}
