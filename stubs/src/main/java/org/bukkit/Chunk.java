// Stand-in for the Bukkit server API: a 16x16 column of a world.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class Chunk {
    private final World world;
    private final int x;
    private final int z;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    /** The states of the furnaces the world holds in this chunk. */
    public BlockState[] getTileEntities() {
        List<BlockState> result = new ArrayList<>();
        for (Block b : world.blocksInChunk(x, z)) {
            // Bukkit returns all tile entities; this, only furnaces.
            if (b.getType() == Material.FURNACE) {
                result.add(b.getState());
            }
        }
        return result.toArray(new BlockState[0]);
    }
}
