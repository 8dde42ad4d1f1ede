package com.uc.base.push;

import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

/**
 * The hours (0-23) parts of the push process want an alarm at: priorities holds the hours, which
 * PushAlarmScheduler merges into its alarm hours, and typeNames the PushStatusListeners of each
 * hour.
 */
public final class PushTypeRegistry {
    private static final PushTypeRegistry instance = new PushTypeRegistry();
    public final Set priorities = new HashSet();
    public final SparseArray typeNames = new SparseArray();

    private PushTypeRegistry() {
    }

    public static PushTypeRegistry getInstance() {
        return instance;
    }
}
