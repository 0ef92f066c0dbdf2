/*
 * Replies to a player with their bank balance, but only when they are in one of the rooms listed
 * in the configuration. The balance is read from the player's stats cache under the bank key,
 * which the deposit and withdraw commands update along with the stored amount.
 */
package com.pridaza.bank.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.pridaza.bank.Bank;

import java.util.Arrays;
import java.util.List;

public class BankBalanceCommand extends Command {
    public BankBalanceCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    @Override
    public boolean handle(GameClient gameClient, String[] params) throws Exception {

        // Bank commands are only allowed in the configured rooms
        int room_id = gameClient.getHabbo().getRoomUnit().getRoom().getId();
        // The setting is a semicolon-separated list such as "12;40", and each entry is matched
        // exactly against the room id as text.
        List<String> room_ids = Arrays.asList(Emulator.getConfig().getValue("bank.room.ids").split(";"));

        if (!room_ids.contains(room_id + "")) {
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("bank.cmds.room.error"));
            return true;
        }
        int amount = (int) gameClient.getHabbo().getHabboStats().cache.get(Bank.BANK_KEY);
        gameClient.getHabbo().whisper(Emulator.getTexts().getValue("bank.cmd_bank_balance.success").replace("%balance%", amount + ""));
        return true;
    }
}
