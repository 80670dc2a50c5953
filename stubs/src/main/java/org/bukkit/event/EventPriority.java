// Stand-in for the Bukkit server API: the order handlers are called in (LOWEST first).
package org.bukkit.event;

public enum EventPriority {
    LOWEST,
    LOW,
    NORMAL,
    HIGH,
    HIGHEST,
    MONITOR
}
