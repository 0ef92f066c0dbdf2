// Stand-in for the hotel server that loads this plug-in (no registry serves it): only what the plug-in calls.
package com.eu.habbo.database;

import org.mariadb.jdbc.MariaDbDataSource;

import java.sql.SQLException;
import javax.sql.DataSource;

public class Database {
    private final MariaDbDataSource dataSource;

    public Database() {
        try {
            this.dataSource = new MariaDbDataSource(System.getProperty("db.url", "jdbc:mariadb://localhost:3306/test?user=root"));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public DataSource getDataSource() {
        return this.dataSource;
    }
}
