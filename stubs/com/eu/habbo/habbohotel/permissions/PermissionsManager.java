// Stand-in for the hotel server that loads this plug-in (no registry serves it): only what the plug-in calls.
package com.eu.habbo.habbohotel.permissions;

import com.eu.habbo.Emulator;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

public class PermissionsManager {
    private volatile Map<Integer, Rank> ranks = new HashMap<>();

    public PermissionsManager() {
        this.reload();
    }

    /** Reads the ranks from the permissions table. */
    public void reload() {
        Map<Integer, Rank> ranks = new HashMap<>();
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection();
             Statement statement = connection.createStatement();
             ResultSet set = statement.executeQuery("SELECT * FROM permissions")) {
            ResultSetMetaData meta = set.getMetaData();
            while (set.next()) {
                Map<String, String> variables = new HashMap<>();
                for (int column = 1; column <= meta.getColumnCount(); column++) {
                    variables.put(meta.getColumnLabel(column), set.getString(column));
                }
                ranks.put(set.getInt("id"), new Rank(variables));
            }
        } catch (SQLException e) {
            Emulator.getLogging().logSQLException(e);
        }
        this.ranks = ranks;
    }

    public Rank getRank(int id) {
        return this.ranks.get(id);
    }
}
