// Stand-in for the hotel server that loads this plug-in (no registry serves it): only what the plug-in calls.
package com.eu.habbo.habbohotel.permissions;

import java.util.Map;

public class Rank {
    private final Map<String, String> variables;

    public Rank(Map<String, String> variables) {
        this.variables = variables;
    }

    /** Each column of the rank's permissions row, with its value as text. */
    public Map<String, String> getVariables() {
        return this.variables;
    }
}
