/*
 * Pays hourly interest on bank balances. Constructing a BankThread schedules its first run at the
 * start of the next hour, and each run schedules the next one an hour later before paying out. The
 * payout reads every positive balance with its owner's rank and last login, then credits interest
 * to the stored row and, for online users, to the cached balance.
 */
package com.pridaza.bank;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.users.Habbo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class BankThread implements Runnable {
    /**
     * Unix seconds of the last payout, shared by all instances; since it starts at 0, the first
     * run always pays.
     */
    private static int LAST_PAYOUT = 0;
    private static final int DELAY = (1000 * 60 * 60);

    /**
     * Delays the first run to the next whole hour, e.g. created at 14:25:30 it runs at 15:00:00,
     * 34 minutes 30 seconds later.
     */
    public BankThread() {
        Date date = new Date(System.currentTimeMillis());
        Date nearestHour = toNearestWholeHour(date);
        long milliseconds = nearestHour.getTime() - date.getTime();
        Emulator.getThreading().run(this, milliseconds);
    }

    /**
     * Moves forward an hour and clears minutes and seconds, giving the start of the next hour;
     * milliseconds are kept, so they cancel out in the constructor's difference.
     */
    private static Date toNearestWholeHour(Date d) {
        Calendar c = new GregorianCalendar();
        c.setTime(d);

        c.add(Calendar.HOUR, 1);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        return c.getTime();
    }

    @Override
    public void run() {
        // Rescheduling before paying keeps the hourly cycle going even if the payout below throws.
        Emulator.getThreading().run(this, BankThread.DELAY);

        int time = Emulator.getIntUnixTimestamp();

        // Pays only when more than 3540 seconds (59 minutes) have passed since the last payout,
        // which blocks a second payout within the hour when runs overlap or fire slightly early.
        if (time - LAST_PAYOUT > 3540) {
            this.giveInterest();

            LAST_PAYOUT = time;
        }
    }

    public void giveInterest() {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("SELECT `user_id`, `bank_amount`, `rank`, `last_login` FROM `users_settings` LEFT JOIN `users` ON `users`.`id` = `users_settings`.`user_id` WHERE `bank_amount` > 0")) {
                try (ResultSet set = statement.executeQuery()) {
                    while (set.next()) {
                        int userId = set.getInt("user_id");
                        int bankAmount = set.getInt("bank_amount");
                        int rank = set.getInt("rank");
                        int lastLogin = set.getInt("last_login");
                        int interestPercentage = Integer.parseInt(Emulator.getGameEnvironment().getPermissionsManager().getRank(rank).getVariables().get("bank_interest_percentage"));
                        // Divides before multiplying, so only whole hundreds count: 250 at 1%
                        // gives 250 / 100 * 1 = 2, and any balance under 100 earns nothing and is
                        // skipped below.
                        int interest = bankAmount / 100 * interestPercentage;

                        if (interest > 0) {
                            Habbo habbo = Emulator.getGameEnvironment().getHabboManager().getHabbo(userId);

                            if (habbo == null) {
                                // An offline user earns only if their last login plus
                                // bank.time.away.seconds has not yet passed.
                                if (lastLogin + Emulator.getConfig().getInt("bank.time.away.seconds") >= Emulator.getIntUnixTimestamp()) {
                                    Bank.addBankAmount(userId, interest);
                                }
                            } else {
                                Bank.addBankAmount(userId, interest);

                                // Sets the cache to the stored balance plus interest, so the later
                                // disconnect write keeps the interest.
                                habbo.getHabboStats().cache.put(Bank.BANK_KEY, bankAmount + interest);
                            }
                        }
                    }
                }
            }
        } catch (SQLException e) {
            Emulator.getLogging().logSQLException(e);
        }
    }
}
