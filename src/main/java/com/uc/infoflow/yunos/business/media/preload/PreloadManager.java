/*
 * Holds a preload cap of three, a pending-request list, and a ConstructorTokenImpl guard token
 * created in the constructor.
 */
package com.uc.infoflow.yunos.business.media.preload;

import java.util.LinkedList;

public class PreloadManager {

    private static final String TAG = PreloadManager.class.getName();

    private ConstructorToken guardToken;

    private static int maxPreloads = 3;

    private LinkedList pendingRequests = new LinkedList();

    public PreloadManager() {
        this.guardToken = new ConstructorTokenImpl((byte) 0);
    }

    public static void warmUp() {

    }
}
