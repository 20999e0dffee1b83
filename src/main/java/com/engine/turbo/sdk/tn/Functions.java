/*
 * Keeps a process-wide count of load requests per slot id and logs each new total; entries are
 * never removed.
 */
package com.engine.turbo.sdk.tn;

import com.engine.turbo.sdk.TurboLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the load requests per placement.
 */
public class Functions {
    private static final Map<String, Integer> loads = new HashMap<>();

    public static synchronized void collectLoad(String slotId) {
        Integer count = loads.get(slotId);
        // The first call for a slot stores 1, the next one 2.
        loads.put(slotId, count == null ? 1 : count + 1);
        TurboLog.d("load " + slotId + " #" + loads.get(slotId));
    }
}
