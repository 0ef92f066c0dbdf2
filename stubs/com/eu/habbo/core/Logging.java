// Stand-in for the hotel server that loads this plug-in (no registry serves it): only what the plug-in calls.
package com.eu.habbo.core;

import java.sql.SQLException;

public class Logging {
    public void logStart(String line) {
        System.out.println(line);
    }

    public void logShutdownLine(String line) {
        System.out.println(line);
    }

    public void logSQLException(SQLException e) {
        e.printStackTrace();
    }
}
