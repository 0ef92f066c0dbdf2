// Stand-in for the hotel server that loads this plug-in (no registry serves it): only what the plug-in calls.
package com.eu.habbo.habbohotel.users;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HabboManager {
    /** The players online, by id. */
    public final Map<Integer, Habbo> online = new ConcurrentHashMap<>();

    /** The player if online, else null. */
    public Habbo getHabbo(int id) {
        return this.online.get(id);
    }
}
