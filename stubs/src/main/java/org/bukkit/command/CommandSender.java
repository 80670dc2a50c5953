// Stand-in for the Bukkit server API: whoever runs a command (a player or the console).
package org.bukkit.command;

import org.bukkit.permissions.Permission;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(Permission permission);

    boolean isOp();

    String getName();
}
