// Stand-in for the Bukkit server API: a click in an inventory.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

/**
 * Carries only the inventory and cannot be cancelled, unlike Bukkit's.
 */
public class InventoryClickEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Inventory inventory;

    public InventoryClickEvent(Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
