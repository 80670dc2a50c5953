// Stand-in for the Bukkit server API: an item lying in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Item implements Entity {
    private final Location location;
    private final ItemStack itemStack;

    public Item(Location location, ItemStack itemStack) {
        this.location = location;
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Returns the stored Location itself, unlike Bukkit, which returns a copy.
     */
    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public EntityType getType() {
        return EntityType.DROPPED_ITEM;
    }
}
