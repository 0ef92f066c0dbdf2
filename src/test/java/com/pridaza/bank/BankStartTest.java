/*
 * Starts the plug-in twice, first on tables reset from the script and then on tables that already
 * hold its columns. Each start must print its start line, leave the same five column definitions
 * and register its default texts and settings. It must also serve the three commands to a new
 * player, and onDisable must print the stop line.
 */
package com.pridaza.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.gameclients.GameClient;

import org.junit.jupiter.api.Test;

class BankStartTest extends HotelTest {
    @Test
    void startsOnFreshTablesAndAgainOnItsOwnColumns() throws Exception {
        // @BeforeEach has already started the plug-in and added its columns, so this reset removes
        // them and the first pass really meets tables without them.
        resetTables();
        for (int start = 1; start <= 2; start++) {
            // plugin is assigned inside the lambda so onDisable below stops the plug-in of this
            // very start.
            assertTrue(printed(() -> this.plugin = Emulator.start()).contains("[Bank] Started Bank Plugin!"));

            // Only bank and cmd_bank columns of the current schema are listed, ordered for a
            // stable text, so the second pass proves a restart adds no duplicate and changes no
            // type or default.
            assertEquals("""
                    permissions bank_interest_percentage int(11) 1
                    permissions cmd_bank_balance enum('0','1') '1'
                    permissions cmd_bank_deposit enum('0','1') '1'
                    permissions cmd_bank_withdraw enum('0','1') '1'
                    users_settings bank_amount int(11) 0""", sql("SELECT TABLE_NAME, COLUMN_NAME, COLUMN_TYPE, COLUMN_DEFAULT FROM information_schema.COLUMNS"
                    + " WHERE TABLE_SCHEMA = DATABASE() AND (COLUMN_NAME LIKE 'bank%' OR COLUMN_NAME LIKE 'cmd_bank%') ORDER BY TABLE_NAME, COLUMN_NAME"));
            assertEquals("1", Emulator.getGameEnvironment().getPermissionsManager().getRank(1).getVariables().get("bank_interest_percentage"));
            assertEquals(":bankdeposit <amount>", Emulator.getTexts().getValue("commands.description.cmd_bank_deposit"));
            assertEquals("1;2", Emulator.getConfig().getValue("bank.room.ids"));
            assertEquals(5, Emulator.getConfig().getInt("bank.currency.type"));
            assertEquals(86400, Emulator.getConfig().getInt("bank.time.away.seconds"));

            // User 1 on the first pass and user 2 on the second, each getting a new settings row
            // at the default 0.
            GameClient gameClient = Emulator.login(start, 1, 100);
            assertTrue(say(gameClient, ":bankdeposit").contains("Please pick a valid amount"));
            assertTrue(say(gameClient, ":bankwithdraw 1").contains("Your balance is lower"));
            assertTrue(say(gameClient, ":bankbalance").contains("You currently have 0 diamonds on your bank"));
            Emulator.logout(gameClient);

            assertTrue(printed(() -> {
                this.plugin.onDisable();
                return null;
            }).contains("[Bank] Stopped Bank Plugin!"));
        }
    }
}
