package com.uc.update.manager;

import java.util.HashMap;

/**
 * One update server of the res list (ResListManager): its address, the versions of the packages
 * this client holds from it, and its update cycle.
 */
public final class UpdateServer {
    /** 0: the main server. */
    public int serverType;
    public String url;
    /** Resource code to the version (sum_info) last received. */
    public HashMap items = new HashMap();
    /** Update cycle in hours (RecycleConfig). */
    public int recycleCount;
    /** When the last update from this server succeeded (ms). */
    public long lastUpdateTime;
}
