/*
 * Drives the bank chat commands through the command handler and checks what the player is shown.
 * It also checks the diamonds in hand, the amount cached on the player and the users_settings row.
 * Each test logs a player in with 100 diamonds; room 1 accepts the commands and room 3 is refused.
 */
package com.pridaza.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.gameclients.GameClient;

import org.junit.jupiter.api.Test;

class BankCommandsTest extends HotelTest {
    /**
     * The balance lives in two places, the player's cache and the database row, and both must
     * match after every command, so a command that updates only one of them fails here.
     */
    private void assertBank(GameClient gameClient, int diamonds, int bank) throws Exception {
        assertEquals(diamonds, diamonds(gameClient));
        assertEquals(bank, cached(gameClient));
        assertEquals(bank, bankRow(gameClient.getHabbo().getHabboInfo().getId()));
    }

    @Test
    void depositWithdrawAndBalanceKeepTheBankUntilTheNextLogin() throws Exception {
        GameClient gameClient = Emulator.login(1, 1, 100);
        // A new settings row takes the column default, so login caches 0.
        assertEquals(0, cached(gameClient));

        assertTrue(say(gameClient, ":bankdeposit 30").contains("Succesfully deposited 30 Diamonds to your bank"));
        assertBank(gameClient, 70, 30);
        assertTrue(say(gameClient, ":bankwithdraw 10").contains("Succesfully withdrawn 10 Diamonds from your bank"));
        assertBank(gameClient, 80, 20);
        assertTrue(say(gameClient, ":bankbalance").contains("You currently have 20 diamonds on your bank"));

        // Zeroing the column behind the plug-in's back shows that logout writes the cached 20 back
        // and that the next login reads it from the row.
        sql("UPDATE users_settings SET bank_amount = 0");
        Emulator.logout(gameClient);
        assertEquals(20, bankRow(1));
        assertEquals(20, cached(Emulator.login(1, 1, 100)));
    }

    @Test
    void depositRefusesWhatIsNotOneAmountInHand() throws Exception {
        GameClient gameClient = Emulator.login(1, 1, 100);
        // Refused in turn: text, zero, a negative, more than the 100 in hand, no amount and two
        // amounts. Each case leaves diamonds and bank untouched; the line is passed as the message
        // so a failure names it.
        for (String line : new String[] {":bankdeposit abc", ":bankdeposit 0", ":bankdeposit -1", ":bankdeposit 101", ":bankdeposit", ":bankdeposit 5 5"}) {
            assertEquals("[whisper] Please pick a valid amount", say(gameClient, line).trim(), line);
        }
        assertBank(gameClient, 100, 0);
    }

    @Test
    void withdrawRefusesMoreThanTheBalanceAndWhatIsNotOneAmount() throws Exception {
        GameClient gameClient = Emulator.login(1, 1, 100);
        say(gameClient, ":bankdeposit 30");
        // With 30 banked, an amount that parses but is above the balance, zero or negative gets
        // the balance whisper, while one that does not parse as a single amount gets the
        // valid-amount whisper below.
        for (String line : new String[] {":bankwithdraw 31", ":bankwithdraw 0", ":bankwithdraw -5"}) {
            assertEquals("[whisper] Your balance is lower than the amount you want to withdraw", say(gameClient, line).trim(), line);
        }
        for (String line : new String[] {":bankwithdraw abc", ":bankwithdraw", ":bankwithdraw 5 5"}) {
            assertEquals("[whisper] Please pick a valid amount", say(gameClient, line).trim(), line);
        }
        assertBank(gameClient, 70, 30);
    }

    @Test
    void commandsAnswerOnlyInTheAllowedRooms() throws Exception {
        // Room 3 is outside the default bank.room.ids of "1;2", so every command is refused before
        // it touches money.
        GameClient gameClient = Emulator.login(1, 3, 100);
        for (String line : new String[] {":bankdeposit 30", ":bankwithdraw 10", ":bankbalance"}) {
            assertEquals("[whisper] You cannot execute the command in this room", say(gameClient, line).trim(), line);
        }
        assertBank(gameClient, 100, 0);
    }
}
