// Stand-in for the hotel server that loads this plug-in (no registry serves it): only what the plug-in calls.
// The hotel's texts and its settings, in memory.
package com.eu.habbo.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KeyValues {
    private final Map<String, String> values = new ConcurrentHashMap<>();

    /** Sets a default: a value already there stays. */
    public void register(String key, String value) {
        this.values.putIfAbsent(key, value);
    }

    public String getValue(String key) {
        return this.values.get(key);
    }

    public int getInt(String key) {
        return Integer.parseInt(this.getValue(key));
    }
}
