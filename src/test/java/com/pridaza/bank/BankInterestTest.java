/*
 * Runs the interest pass of BankThread against players written straight into users and
 * users_settings. It then reads the rows back and checks what an online player sees.
 */
package com.pridaza.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.gameclients.GameClient;

import org.junit.jupiter.api.Test;

class BankInterestTest extends HotelTest {
    /**
     * last_login is set secondsAway seconds before now, against the 86400-second
     * bank.time.away.seconds default.
     */
    private static void player(int userId, int secondsAway, int bank) throws Exception {
        sql("INSERT INTO users (id, last_login) VALUES (?, ?)", userId, Emulator.getIntUnixTimestamp() - secondsAway);
        sql("INSERT INTO users_settings (user_id, bank_amount) VALUES (?, ?)", userId, bank);
    }

    @Test
    void paysTheRanksPercentageToOnlineAndRecentlySeenPlayers() throws Exception {
        player(1, 0, 250);
        GameClient online = Emulator.login(1, 1, 0);
        player(2, 3600, 250);
        player(3, 2 * 86400, 250);
        player(4, 0, 99);
        // The permissions manager holds ranks read earlier, so the new percentage counts only
        // after reload.
        sql("UPDATE permissions SET bank_interest_percentage = 2 WHERE id = 1");
        Emulator.getGameEnvironment().getPermissionsManager().reload();

        new BankThread().giveInterest();

        // Players seen now or an hour ago rise from 250 to 254, while the one away two days keeps
        // 250 and the one holding 99 keeps 99.
        assertEquals("1 254\n2 254\n3 250\n4 99", sql("SELECT user_id, bank_amount FROM users_settings ORDER BY user_id"));
        // The online player's cache is raised too, so the balance command and the write-back at
        // logout both give 254, not a stale 250.
        assertTrue(say(online, ":bankbalance").contains("You currently have 254 diamonds on your bank"));
        Emulator.logout(online);
        assertEquals(254, bankRow(1));
    }

    @Test
    void aSecondRunInsideTheHourPaysNothing() throws Exception {
        player(1, 0, 250);
        BankThread thread = new BankThread();

        // At the rank's default of 1 the first run takes 250 to 252, and a second run straight
        // after changes nothing.
        thread.run();
        assertEquals(252, bankRow(1));
        thread.run();
        assertEquals(252, bankRow(1));
    }
}
