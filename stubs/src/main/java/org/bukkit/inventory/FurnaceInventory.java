// Stand-in for the Bukkit server API: the inventory of a furnace block.
package org.bukkit.inventory;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;

public class FurnaceInventory implements Inventory {
    private final Block block;
    private ItemStack fuel;
    private ItemStack smelting;

    public FurnaceInventory(Block block) {
        this.block = block;
    }

    public ItemStack getFuel() {
        return fuel;
    }

    public void setFuel(ItemStack fuel) {
        this.fuel = fuel;
    }

    public ItemStack getSmelting() {
        return smelting;
    }

    public void setSmelting(ItemStack smelting) {
        this.smelting = smelting;
    }

    /** A furnace snapshot of the block, or null when it is no longer a furnace. */
    public Furnace getHolder() {
        return block.getType() == Material.FURNACE ? (Furnace) block.getState() : null;
    }

    @Override
    public Location getLocation() {
        return block.getLocation();
    }
}
