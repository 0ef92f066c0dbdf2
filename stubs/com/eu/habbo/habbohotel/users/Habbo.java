// Stand-in for the hotel server that loads this plug-in (no registry serves it): only what the plug-in calls.
package com.eu.habbo.habbohotel.users;

import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.habbohotel.rooms.RoomUnit;

public class Habbo {
    private final HabboInfo habboInfo;
    private final HabboStats habboStats = new HabboStats();
    private final RoomUnit roomUnit;

    /** A player in the room, holding the given amounts by currency type. */
    public Habbo(int id, int roomId, int currencyType, int amount) {
        this.habboInfo = new HabboInfo(id);
        this.habboInfo.currencies.put(currencyType, amount);
        this.roomUnit = new RoomUnit(new Room(roomId));
    }

    public HabboInfo getHabboInfo() {
        return this.habboInfo;
    }

    public HabboStats getHabboStats() {
        return this.habboStats;
    }

    public RoomUnit getRoomUnit() {
        return this.roomUnit;
    }

    /** Changes the amount in hand and shows the new amount, as the client would. */
    public void givePoints(int type, int amount) {
        int now = this.habboInfo.currencies.merge(type, amount, Integer::sum);
        System.out.println("[currency " + type + "] " + now);
    }

    public void whisper(String text) {
        System.out.println("[whisper] " + text);
    }
}
