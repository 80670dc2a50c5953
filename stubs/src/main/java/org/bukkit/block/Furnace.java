// Stand-in for the Bukkit server API: a snapshot of a furnace block.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.FurnaceInventory;

public class Furnace extends BlockState {
    private short burnTime;

    public Furnace(Block block) {
        super(block);
        this.burnTime = block.getBurnTime();
    }

    public short getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(short burnTime) {
        this.burnTime = burnTime;
    }

    /** Writes the burn time back, if the block is still a furnace. */
    @Override
    public boolean update() {
        if (getBlock().getType() == Material.FURNACE) {
            getBlock().setBurnTime(burnTime);
        }
        return true;
    }

    /** The block's live inventory. */
    public FurnaceInventory getInventory() {
        return getBlock().getInventory();
    }
}
