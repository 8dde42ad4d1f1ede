/*
 * Maps each task name to its last recorded run time in milliseconds; a later record for the same
 * name replaces the earlier one.
 */
package com.uc.framework.task;

import java.util.HashMap;
import java.util.Map;

final class TaskCostRecorder {
    private Map costs;

    TaskCostRecorder() {
        costs = new HashMap();
    }

    public final synchronized void recordCost(String name, long ms) {
        costs.put(name, ms);
    }
}
