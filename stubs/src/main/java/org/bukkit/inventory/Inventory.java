// Stand-in for the Bukkit server API: an inventory.
package org.bukkit.inventory;

import org.bukkit.Location;

public interface Inventory {
    Location getLocation();
}
