// Stand-in for the Bukkit server API: the per-event handler list (handlers are kept by the PluginManager).
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class HandlerList {
    public HandlerList() {
    }

    /** Unregisters every listener of the plugin. */
    public static void unregisterAll(JavaPlugin plugin) {
        Bukkit.getPluginManager().unregisterAll(plugin);
    }
}
