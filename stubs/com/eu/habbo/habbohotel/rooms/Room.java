// Stand-in for the hotel server that loads this plug-in (no registry serves it): only what the plug-in calls.
package com.eu.habbo.habbohotel.rooms;

public class Room {
    private final int id;

    public Room(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
