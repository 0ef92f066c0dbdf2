// Stand-in for the hotel server that loads this plug-in (no registry serves it): only what the plug-in calls.
package com.eu.habbo.habbohotel;

import com.eu.habbo.habbohotel.permissions.PermissionsManager;
import com.eu.habbo.habbohotel.users.HabboManager;

public class GameEnvironment {
    private final PermissionsManager permissionsManager = new PermissionsManager();
    private final HabboManager habboManager = new HabboManager();

    public PermissionsManager getPermissionsManager() {
        return this.permissionsManager;
    }

    public HabboManager getHabboManager() {
        return this.habboManager;
    }
}
