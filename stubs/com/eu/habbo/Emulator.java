// Stand-in for the hotel server that loads this plug-in (no registry serves it): only what the
// plug-in calls, and a start that does the server's part: loads the plug-in, logs a player in and
// passes the player's typed chat lines to the commands.
package com.eu.habbo;

import com.eu.habbo.core.KeyValues;
import com.eu.habbo.core.Logging;
import com.eu.habbo.core.Threading;
import com.eu.habbo.database.Database;
import com.eu.habbo.habbohotel.GameEnvironment;
import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.HabboPlugin;
import com.eu.habbo.plugin.PluginManager;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;
import com.eu.habbo.plugin.events.users.UserDisconnectEvent;
import com.eu.habbo.plugin.events.users.UserLoginEvent;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public final class Emulator {
    /** The currency type the start gives the player, the hotel's diamonds. */
    public static final int DIAMONDS = 5;

    public static boolean isReady = false;

    /**
     * These three are built when the class loads, while the hotel server's own main creates its
     * logging, database and threading only after it has read its configuration.
     */
    private static final Logging logging = new Logging();
    private static final Database database = new Database();
    private static final Threading threading = new Threading();
    private static PluginManager pluginManager;
    private static KeyValues texts;
    private static KeyValues config;
    private static GameEnvironment gameEnvironment;

    /** userId roomId diamonds; then each line on standard input is that player's chat. */
    public static void main(String[] args) throws Exception {
        HabboPlugin plugin = Emulator.start();
        GameClient gameClient = Emulator.login(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            CommandHandler.handleCommand(gameClient, line);
        }

        Emulator.logout(gameClient);
        plugin.onDisable();
        System.exit(0);
    }

    /** Loads the plug-in that plugin.json names, calls its onEnable and fires EmulatorLoadedEvent. */
    public static HabboPlugin start() throws Exception {
        Emulator.isReady = false;
        Emulator.pluginManager = new PluginManager();
        Emulator.texts = new KeyValues();
        Emulator.config = new KeyValues();
        Emulator.gameEnvironment = new GameEnvironment();

        String main;
        try (Reader reader = new InputStreamReader(Emulator.class.getResourceAsStream("/plugin.json"), StandardCharsets.UTF_8)) {
            main = JsonParser.parseReader(reader).getAsJsonObject().get("main").getAsString();
        }
        HabboPlugin plugin = (HabboPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        plugin.onEnable();

        Emulator.pluginManager.fireEvent(new EmulatorLoadedEvent());
        Emulator.isReady = true;
        return plugin;
    }

    /** Stamps the player's login, adds the rows that are missing, and fires UserLoginEvent. */
    public static GameClient login(int userId, int roomId, int diamonds) throws SQLException {
        try (Connection connection = Emulator.database.getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("INSERT INTO `users` (`id`, `last_login`) VALUES (?, ?) ON DUPLICATE KEY UPDATE `last_login` = VALUES(`last_login`)")) {
                statement.setInt(1, userId);
                statement.setInt(2, Emulator.getIntUnixTimestamp());
                statement.execute();
            }
            try (PreparedStatement statement = connection.prepareStatement("INSERT IGNORE INTO `users_settings` (`user_id`) VALUES (?)")) {
                statement.setInt(1, userId);
                statement.execute();
            }
        }

        Habbo habbo = new Habbo(userId, roomId, Emulator.DIAMONDS, diamonds);
        Emulator.gameEnvironment.getHabboManager().online.put(userId, habbo);
        Emulator.pluginManager.fireEvent(new UserLoginEvent(habbo));
        return new GameClient(habbo);
    }

    public static void logout(GameClient gameClient) {
        Emulator.pluginManager.fireEvent(new UserDisconnectEvent(gameClient.getHabbo()));
        Emulator.gameEnvironment.getHabboManager().online.remove(gameClient.getHabbo().getHabboInfo().getId());
    }

    public static PluginManager getPluginManager() {
        return Emulator.pluginManager;
    }

    public static Logging getLogging() {
        return Emulator.logging;
    }

    public static Database getDatabase() {
        return Emulator.database;
    }

    public static KeyValues getTexts() {
        return Emulator.texts;
    }

    public static KeyValues getConfig() {
        return Emulator.config;
    }

    public static GameEnvironment getGameEnvironment() {
        return Emulator.gameEnvironment;
    }

    public static Threading getThreading() {
        return Emulator.threading;
    }

    public static int getIntUnixTimestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
