// Stand-in for the hotel server that loads this plug-in (no registry serves it): only what the plug-in calls.
package com.eu.habbo.habbohotel.commands;

import com.eu.habbo.habbohotel.gameclients.GameClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommandHandler {
    private static final List<Command> COMMANDS = new CopyOnWriteArrayList<>();

    public static void addCommand(Command command) {
        COMMANDS.add(command);
    }

    /**
     * A chat message ":key args" goes to the command one of whose keys is key, split on spaces so
     * that params[0] is the key. Returns false when no command has that key.
     */
    public static boolean handleCommand(GameClient gameClient, String message) throws Exception {
        if (!message.startsWith(":")) {
            return false;
        }

        String[] params = message.substring(1).split(" ");
        for (Command command : COMMANDS) {
            for (String key : command.keys) {
                if (key.equalsIgnoreCase(params[0])) {
                    return command.handle(gameClient, params);
                }
            }
        }
        return false;
    }
}
