package com.uc.usdata;

import java.util.HashMap;

/**
 * One request to an update server (UpdateManager.buildRequest): kind 1 is the init update, 4 a
 * forced full update; params hold "server", "server_type", "update_type" and, as the case may be,
 * "items" or "full_update".
 */
public final class UsRequest {
    private final String url;
    public final int kind;
    public final HashMap params;

    public UsRequest(String url, int kind, HashMap params) {
        this.url = url;
        this.kind = kind;
        this.params = params;
    }

    public final String getUrl() {
        return url;
    }
}
