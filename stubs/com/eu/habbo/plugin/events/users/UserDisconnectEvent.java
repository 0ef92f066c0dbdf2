// Stand-in for the hotel server that loads this plug-in (no registry serves it): only what the plug-in calls.
package com.eu.habbo.plugin.events.users;

import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.Event;

public class UserDisconnectEvent extends Event {
    public final Habbo habbo;

    public UserDisconnectEvent(Habbo habbo) {
        this.habbo = habbo;
    }
}
