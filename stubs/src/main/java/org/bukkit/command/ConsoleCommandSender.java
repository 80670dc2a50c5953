// Stand-in for the Bukkit server API: the server console as a command sender.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.permissions.Permission;

public class ConsoleCommandSender implements CommandSender {
    private final List<String> messages = new ArrayList<>();

    /** Prints "[CONSOLE] message" to standard output and keeps it. */
    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[CONSOLE] " + message);
    }

    @Override
    public boolean hasPermission(Permission permission) {
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    /** The messages sent so far (the live list). */
    public List<String> getMessages() {
        return messages;
    }
}
