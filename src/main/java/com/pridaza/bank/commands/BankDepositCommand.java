/*
 * Moves currency from a player's wallet into their bank account when they run the command in an
 * allowed room with one positive amount. The wallet is debited first. The stored bank amount is
 * then raised through Bank, and the cached balance is raised by the same sum, so the balance
 * command shows the new figure.
 */
package com.pridaza.bank.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.users.Habbo;
import com.pridaza.bank.Bank;

import java.util.Arrays;
import java.util.List;

public class BankDepositCommand extends Command {
    public BankDepositCommand(String permission, String[] keys) {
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
        // Exactly one argument is accepted: params[0] is the command key and params[1] the
        // amount.
        if (params.length == 2) {
            int amount = 0;
            try {
                // A value that is not a number, or one outside the int range, throws here and gets
                // the same error text as an invalid amount.
                amount = Integer.parseInt(params[1]);
            } catch (Exception e) {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("bank.cmd_bank_deposit.error"));
                return true;
            }
            Habbo habbo = gameClient.getHabbo();
            if (habbo == null) return false;

            // Zero and negative amounts are refused so a deposit can never pull money out, and a
            // wallet holding 50 rejects a deposit of 60.
            if (amount > 0 && amount <= habbo.getHabboInfo().getCurrencyAmount(Emulator.getConfig().getInt("bank.currency.type"))) {
                habbo.givePoints(Emulator.getConfig().getInt("bank.currency.type"), -amount);
                Bank.addBankAmount(habbo.getHabboInfo().getId(), amount);
                // Keeps the cached balance in step with the stored one, so a cached 100 plus a
                // deposit of 25 becomes 125.
                habbo.getHabboStats().cache.put(Bank.BANK_KEY, (int) habbo.getHabboStats().cache.get(Bank.BANK_KEY) + amount);
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("bank.cmd_bank_deposit.success").replace("%amount%", amount + ""));
                return true;
            } else {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("bank.cmd_bank_deposit.error"));
                return true;
            }

        } else {
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("bank.cmd_bank_deposit.error"));
            return true;
        }
    }
}
