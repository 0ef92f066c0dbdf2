/*
 * Moves currency from a player's bank account back into their wallet, with the same room check and
 * single-amount rule as deposit. The request is checked against the cached balance. Then the
 * stored amount and the cache are both lowered before the wallet is credited in the configured
 * currency.
 */
package com.pridaza.bank.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.users.Habbo;
import com.pridaza.bank.Bank;

import java.util.Arrays;
import java.util.List;

public class BankWithdrawCommand extends Command {
    public BankWithdrawCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    @Override
    public boolean handle(GameClient gameClient, String[] params) throws Exception {

        // Bank commands are only allowed in the configured rooms
        int room_id = gameClient.getHabbo().getRoomUnit().getRoom().getId();
        List<String> room_ids = Arrays.asList(Emulator.getConfig().getValue("bank.room.ids").split(";"));

        if (!room_ids.contains(room_id + "")) {
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("bank.cmds.room.error"));
            return true;
        }
        if (params.length == 2) {
            int amount = 0;
            try {
                amount = Integer.parseInt(params[1]);
            } catch (Exception e) {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("bank.cmd_bank_withdraw.error"));
                return true;
            }

            Habbo habbo = gameClient.getHabbo();
            if (habbo == null) return false;

            // The limit is the cached balance, not a fresh read of the stored amount, so with 100
            // cached, withdrawing 30 leaves 70 and adds 30 to the wallet.
            if (amount > 0 && amount <= (int) habbo.getHabboStats().cache.get(Bank.BANK_KEY)) {
                Bank.addBankAmount(habbo.getHabboInfo().getId(), -amount);
                habbo.getHabboStats().cache.put(Bank.BANK_KEY, (int) habbo.getHabboStats().cache.get(Bank.BANK_KEY) - amount);
                habbo.givePoints(Emulator.getConfig().getInt("bank.currency.type"), amount);
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("bank.cmd_bank_withdraw.success").replace("%amount%", amount + ""));
                return true;
            } else {
                // Zero and negative amounts also end up here and get the insufficient-funds text
                // rather than the format error.
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("bank.cmd_bank_withdraw.funds"));
                return true;
            }


        } else {
            // A missing or extra argument, such as no amount or two numbers, gets the format
            // error.
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("bank.cmd_bank_withdraw.error"));
            return true;
        }
    }
}
