// Stand-in for the Bukkit server API: a snapshot of a block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockState {
    private final Block block;
    private final Material type;

    public BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
    }

    public Block getBlock() {
        return block;
    }

    public Location getLocation() {
        return block.getLocation();
    }

    /** The block's material when this snapshot was taken. */
    public Material getType() {
        return type;
    }

    /** Writes the snapshot back to the block; nothing to write here. */
    public boolean update() {
        return true;
    }
}
