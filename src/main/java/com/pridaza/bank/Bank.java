/*
 * Runs a plugin that keeps a per-user bank balance of a configurable currency alongside the
 * emulator's own data. Enabling registers the class as an event listener. Setup (database columns,
 * texts, config defaults, permissions, commands) and the hourly BankThread then start either at
 * once, if the emulator is already ready, or from the emulator-loaded event. While a user is
 * online their balance lives in their stats cache under BANK_KEY: login fills it from
 * users_settings.bank_amount and disconnect writes it back, while addBankAmount changes the stored
 * row directly.
 */
package com.pridaza.bank;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.EventHandler;
import com.eu.habbo.plugin.EventListener;
import com.eu.habbo.plugin.HabboPlugin;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;
import com.eu.habbo.plugin.events.users.UserDisconnectEvent;
import com.eu.habbo.plugin.events.users.UserLoginEvent;
import com.pridaza.bank.commands.BankBalanceCommand;
import com.pridaza.bank.commands.BankDepositCommand;
import com.pridaza.bank.commands.BankWithdrawCommand;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Bank extends HabboPlugin implements EventListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(Bank.class);

    /**
     * Set by onEnable; the static onEmulatorLoaded handler reaches checkDatabase through it, so
     * onEnable must run before that event fires.
     */
    public static Bank INSTANCE = null;
    /**
     * Key under which a user's balance is held in their stats cache; the login and disconnect
     * handlers and BankThread all use this same key.
     */
    public static String BANK_KEY = "bank.real.key";

    @Override
    public void onEnable() {
        Bank.INSTANCE = this;

        Emulator.getPluginManager().registerEvents(this, this);

        // When the emulator is already ready, setup and BankThread start here. Otherwise they
        // start from onEmulatorLoaded.
        if (Emulator.isReady) {
            this.checkDatabase();

            new BankThread();
        }

        Emulator.getLogging().logStart("[Bank] Started Bank Plugin!");
    }

    @Override
    public void onDisable() {
        Emulator.getLogging().logShutdownLine("[Bank] Stopped Bank Plugin!");
    }

    @EventHandler
    public static void onEmulatorLoaded(EmulatorLoadedEvent event) {
        Bank.INSTANCE.checkDatabase();

        new BankThread();
    }

    @Override
    public boolean hasPermission(Habbo habbo, String key) {
        return false;
    }

    /**
     * Prepares everything the commands rely on, then registers the three commands last. Each
     * schema change is an ALTER TABLE whose SQLException is caught and dropped, so on later
     * starts, when the columns already exist, the failures are silent and setup carries on.
     */
    private void checkDatabase() {
        boolean reloadPermissions = false;

        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (Statement statement = connection.createStatement()) {
                // Widens the emulator_texts value column to 4096 characters; any error, including
                // one from a table already in that shape, is ignored.
                statement.execute("ALTER TABLE  `emulator_texts` CHANGE  `value`  `value` VARCHAR( 4096 ) CHARACTER SET latin1 COLLATE latin1_swedish_ci NOT NULL");
            }
        } catch (SQLException ignore) {
        }

        Emulator.getTexts().register("commands.description.cmd_bank_deposit", ":bankdeposit <amount>");
        Emulator.getTexts().register("bank.cmd_bank_deposit.keys", "bankdeposit");
        Emulator.getTexts().register("bank.cmd_bank_deposit.success", "Succesfully deposited %amount% Diamonds to your bank");
        Emulator.getTexts().register("bank.cmd_bank_deposit.error", "Please pick a valid amount");

        Emulator.getTexts().register("commands.description.cmd_bank_withdraw", ":bankwithdraw <amount>");
        Emulator.getTexts().register("bank.cmd_bank_withdraw.keys", "bankwithdraw");
        Emulator.getTexts().register("bank.cmd_bank_withdraw.success", "Succesfully withdrawn %amount% Diamonds from your bank");
        Emulator.getTexts().register("bank.cmd_bank_withdraw.error", "Please pick a valid amount");
        Emulator.getTexts().register("bank.cmd_bank_withdraw.funds", "Your balance is lower than the amount you want to withdraw");

        Emulator.getTexts().register("commands.description.cmd_bank_balance", ":bankbalance");
        Emulator.getTexts().register("bank.cmd_bank_balance.keys", "bankbalance");
        Emulator.getTexts().register("bank.cmd_bank_balance.success", "You currently have %balance% diamonds on your bank");

        Emulator.getTexts().register("bank.cmds.room.error", "You cannot execute the command in this room");

        // Defaults for the currency type, the seconds an offline user may have been away and still
        // earn interest (86400, one day), and room ids separated by semicolons.
        Emulator.getConfig().register("bank.currency.type", "5");
        Emulator.getConfig().register("bank.time.away.seconds", "86400");
        Emulator.getConfig().register("bank.room.ids", "1;2");

        // Each call passes the flag on, so it ends true if any column was newly added; for example
        // a first start adds all four, while a later start adds none, leaves it false and skips
        // the reload.
        reloadPermissions = this.registerPermission("cmd_bank_deposit", "'0', '1'", "1", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_bank_withdraw", "'0', '1'", "1", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_bank_balance", "'0', '1'", "1", reloadPermissions);
        reloadPermissions = this.registerPermissionInt("bank_interest_percentage", "1", reloadPermissions);

        this.registerUserSetting("bank_amount", "0");

        // Permissions are reloaded only when a column was added, so ranks pick up the new columns
        // and their defaults.
        if (reloadPermissions) {
            Emulator.getGameEnvironment().getPermissionsManager().reload();
        }

        // Command keys come from the texts registered above and are split on semicolons, so one
        // text can hold several aliases.
        CommandHandler.addCommand(new BankDepositCommand("cmd_bank_deposit", Emulator.getTexts().getValue("bank.cmd_bank_deposit.keys").split(";")));
        CommandHandler.addCommand(new BankWithdrawCommand("cmd_bank_withdraw", Emulator.getTexts().getValue("bank.cmd_bank_withdraw.keys").split(";")));
        CommandHandler.addCommand(new BankBalanceCommand("cmd_bank_balance", Emulator.getTexts().getValue("bank.cmd_bank_balance.keys").split(";")));
    }

    /**
     * Adds an ENUM column to permissions built from the quoted values in type, e.g. "'0', '1'"
     * with base value "1" gives ENUM('0','1') defaulting to '1'. Returns true when the column was
     * added and otherwise the modified value passed in, so a failure never clears an earlier true.
     */
    private boolean registerPermission(String permission, String type, String baseValue, boolean modified) {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("ALTER TABLE  `permissions` ADD  `" + permission + "` ENUM(  " + type + " ) NOT NULL DEFAULT  '" + baseValue + "'")) {
                statement.execute();
            }

            return true;
        } catch (SQLException e) {
            return modified;
        }
    }

    /**
     * Same pattern as registerPermission but adds an INT column; BankThread reads
     * bank_interest_percentage as each rank's interest percentage.
     */
    private boolean registerPermissionInt(String permission, String baseValue, boolean modified) {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("ALTER TABLE `permissions` ADD `" + permission + "` INT(11) NOT NULL DEFAULT " + baseValue)) {
                statement.execute();
            }

            return true;
        } catch (SQLException e) {
            return modified;
        }
    }

    /**
     * Adds the INT column in users_settings that holds each stored balance; failures, as when the
     * column already exists, are ignored.
     */
    private void registerUserSetting(String userSetting, String baseValue) {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("ALTER TABLE `users_settings` ADD `" + userSetting + "` INT(11) NOT NULL DEFAULT " + baseValue)) {
                statement.execute();
            }
        } catch (SQLException e) {
        }
    }

    /**
     * Loads the stored balance only if no cache entry exists yet; when the user has no
     * users_settings row nothing is cached, and the disconnect handler then writes nothing.
     */
    @EventHandler
    public void onUserLogin(UserLoginEvent event) {
        if (!event.habbo.getHabboStats().cache.containsKey(Bank.BANK_KEY)) {
            try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
                try (PreparedStatement statement = connection.prepareStatement("SELECT bank_amount FROM users_settings WHERE user_id = ? LIMIT 1")) {
                    statement.setInt(1, event.habbo.getHabboInfo().getId());
                    try (ResultSet set = statement.executeQuery()) {
                        if (set.next()) {
                            event.habbo.getHabboStats().cache.put(Bank.BANK_KEY, set.getInt("bank_amount"));
                        }
                    }
                }
            } catch (SQLException e) {
                Emulator.getLogging().logSQLException(e);
            }
        }
    }

    /**
     * Writes the cached balance over the stored one, so for an online user the cached value is
     * what persists.
     */
    @EventHandler
    public static void onUserDisconnectEvent(UserDisconnectEvent event) {
        if (event.habbo.getHabboStats().cache.containsKey(Bank.BANK_KEY)) {
            try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
                try (PreparedStatement statement = connection.prepareStatement("UPDATE `users_settings` SET `bank_amount` = ? WHERE `user_id` = ? LIMIT 1")) {
                    // The entry is put into the cache as an int, so it comes back as an Integer
                    // and is unboxed here.
                    statement.setInt(1, (Integer) event.habbo.getHabboStats().cache.get(Bank.BANK_KEY));
                    statement.setInt(2, event.habbo.getHabboInfo().getId());

                    statement.execute();
                }
            } catch (SQLException e) {
                Emulator.getLogging().logSQLException(e);
            }
        }
    }

    /**
     * Adds amount to the stored balance in a single UPDATE, without reading or touching any cached
     * value; a user with no users_settings row is left unchanged.
     */
    public static void addBankAmount(int userId, int amount) {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("UPDATE `users_settings` SET `bank_amount` = `bank_amount` + ? WHERE `user_id` = ? LIMIT 1")) {
                statement.setInt(1, amount);
                statement.setInt(2, userId);

                statement.execute();
            }
        } catch (SQLException e) {
            Emulator.getLogging().logSQLException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println("Don't run this seperately");
    }
}
