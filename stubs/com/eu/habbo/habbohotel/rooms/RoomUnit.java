// Stand-in for the hotel server that loads this plug-in (no registry serves it): only what the plug-in calls.
package com.eu.habbo.habbohotel.rooms;

public class RoomUnit {
    private final Room room;

    public RoomUnit(Room room) {
        this.room = room;
    }

    public Room getRoom() {
        return this.room;
    }
}
