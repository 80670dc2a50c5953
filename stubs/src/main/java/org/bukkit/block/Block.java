// Stand-in for the Bukkit server API: one block of a world (made only by World.getBlockAt).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.FurnaceInventory;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private BlockData data = new BlockData(Material.AIR);
    short burnTime;
    FurnaceInventory inventory;

    /** Host side: use World.getBlockAt, which keeps one Block per coordinates. */
    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    private boolean inHeightRange() {
        return y >= world.getMinHeight() && y < world.getMaxHeight();
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    /** A clone of the stored data; VOID_AIR outside the world's height range. */
    public BlockData getBlockData() {
        return inHeightRange() ? data.clone() : new BlockData(Material.VOID_AIR);
    }

    /** Stores a clone; ignored outside the height range. A new furnace gets an inventory and burn time 0. */
    public void setBlockData(BlockData newData) {
        if (!inHeightRange()) {
            return;
        }
        data = newData.clone();
        if (data.getMaterial() == Material.FURNACE) {
            if (inventory == null) {
                inventory = new FurnaceInventory(this);
                burnTime = 0;
            }
        } else {
            inventory = null;
            burnTime = 0;
        }
    }

    public Material getType() {
        return inHeightRange() ? data.getMaterial() : Material.VOID_AIR;
    }

    public void setType(Material material) {
        setBlockData(material.createBlockData());
    }

    public Block getRelative(int dx, int dy, int dz) {
        return world.getBlockAt(x + dx, y + dy, z + dz);
    }

    public Biome getBiome() {
        return world.getBiome(x, z);
    }

    public void setBiome(Biome biome) {
        world.setBiome(x, z, biome);
    }

    /** A new Furnace snapshot for a furnace, else a new BlockState. */
    public BlockState getState() {
        return getType() == Material.FURNACE ? new Furnace(this) : new BlockState(this);
    }

    short getBurnTime() {
        return burnTime;
    }

    void setBurnTime(short burnTime) {
        this.burnTime = burnTime;
    }

    FurnaceInventory getInventory() {
        return inventory;
    }
}
