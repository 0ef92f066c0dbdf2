// Stand-in for the hotel server that loads this plug-in (no registry serves it): only what the plug-in calls.
package com.eu.habbo.habbohotel.users;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HabboInfo {
    private final int id;
    final Map<Integer, Integer> currencies = new ConcurrentHashMap<>();

    public HabboInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public int getCurrencyAmount(int type) {
        return this.currencies.getOrDefault(type, 0);
    }
}
