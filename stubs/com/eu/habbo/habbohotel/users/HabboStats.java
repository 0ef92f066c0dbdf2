// Stand-in for the hotel server that loads this plug-in (no registry serves it): only what the plug-in calls.
package com.eu.habbo.habbohotel.users;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HabboStats {
    public final Map<String, Object> cache = new ConcurrentHashMap<>();
}
