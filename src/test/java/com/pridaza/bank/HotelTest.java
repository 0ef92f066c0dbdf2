/*
 * Base class for the bank tests. It resets the database from stubs/hotel.sql and starts the
 * plug-in before each test. Its helpers run SQL and return rows as text, read the bank from the
 * row or from the player's cache, and capture what a player is shown by redirecting standard
 * output.
 */
package com.pridaza.bank;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.plugin.HabboPlugin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.BeforeEach;

/**
 * Each test begins from stubs/hotel.sql's tables with the plug-in started as the start does it.
 */
abstract class HotelTest {
    /**
     * Set by every start so a test can call onDisable on the plug-in it started.
     */
    HabboPlugin plugin;

    @BeforeEach
    void startOnFreshTables() throws Exception {
        resetTables();
        this.plugin = Emulator.start();
    }

    static void resetTables() throws Exception {
        // Whole-line -- comments are removed first, so a ';' written in a comment cannot split a
        // statement.
        String script = Files.readString(Path.of("stubs/hotel.sql")).replaceAll("(?m)^--.*$", "");
        for (String statement : script.split(";")) {
            // Splitting leaves blank pieces, such as the text after the last ';', which would fail
            // as statements.
            if (!statement.isBlank()) {
                sql(statement);
            }
        }
    }

    /** Runs one statement; a query gives its rows, one a line, columns split by a space. */
    static String sql(String sql, Object... parameters) throws SQLException {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            StringBuilder rows = new StringBuilder();
            // execute gives true only for a result set, so updates and inserts return "".
            if (statement.execute()) {
                try (ResultSet set = statement.getResultSet()) {
                    while (set.next()) {
                        for (int column = 1; column <= set.getMetaData().getColumnCount(); column++) {
                            // Each row opens with a newline and later columns with a space; rows
                            // (1,254) and (2,254) build "\n1 254\n2 254", which the trim below
                            // turns into "1 254\n2 254".
                            rows.append(column > 1 ? " " : "\n").append(set.getString(column));
                        }
                    }
                }
            }
            return rows.toString().trim();
        }
    }

    static int bankRow(int userId) throws SQLException {
        // No row gives "" and two rows give two lines; parseInt rejects both with
        // NumberFormatException.
        return Integer.parseInt(sql("SELECT bank_amount FROM users_settings WHERE user_id = ?", userId));
    }

    static Object cached(GameClient gameClient) {
        // Kept as Object so tests compare it with a boxed Integer; null means nothing is cached,
        // and a value of another boxed type would not equal it.
        return gameClient.getHabbo().getHabboStats().cache.get(Bank.BANK_KEY);
    }

    static int diamonds(GameClient gameClient) {
        return gameClient.getHabbo().getHabboInfo().getCurrencyAmount(Emulator.DIAMONDS);
    }

    /** What the player is shown after typing the chat line. */
    static String say(GameClient gameClient, String line) throws Exception {
        // handleCommand's boolean is dropped; only the printed whispers and currency lines count.
        return printed(() -> CommandHandler.handleCommand(gameClient, line));
    }

    static String printed(Callable<?> action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // System.out is global, so anything printed during the call, from any thread, is captured;
        // the finally restores it even when the action throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            action.call();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }
}
