// Stand-in for the Bukkit server API: block and item materials.
package org.bukkit;

import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Fire;

/**
 * Bukkit has far more materials, so many names Bukkit knows give null from getMaterial here.
 */
public enum Material {
    AIR(false, false, false),
    CAVE_AIR(false, false, false),
    VOID_AIR(false, false, false),
    STONE(true, false, false),
    COBBLESTONE(true, false, false),
    DIRT(true, false, false),
    GRASS_BLOCK(true, false, false),
    GLASS(true, false, false),
    SAND(true, false, false),
    OAK_LOG(true, true, true),
    OAK_PLANKS(true, true, true),
    OAK_LEAVES(true, true, false),
    WHITE_WOOL(true, true, false),
    WATER(false, false, false),
    LAVA(false, false, false),
    TORCH(false, false, false),
    WALL_TORCH(false, false, false),
    FURNACE(true, false, false),
    CAMPFIRE(true, false, false),
    FIRE(false, false, false),
    COAL(false, false, true),
    CHARCOAL(false, false, true),
    BLAZE_ROD(false, false, true),
    /** Not fuel here: the plugin treats STICK and BOWL as fuel itself. */
    STICK(false, false, false),
    BOWL(false, false, false),
    IRON_ORE(true, false, false),
    IRON_INGOT(false, false, false),
    POTION(false, false, false),
    APPLE(false, false, false),
    BREAD(false, false, false),
    COOKED_BEEF(false, false, false),
    MUSHROOM_STEW(false, false, false),
    MILK_BUCKET(false, false, false),
    SNOWBALL(false, false, false),
    LEATHER_HELMET(false, false, false),
    LEATHER_CHESTPLATE(false, false, false),
    LEATHER_LEGGINGS(false, false, false),
    LEATHER_BOOTS(false, false, false),
    IRON_HELMET(false, false, false),
    IRON_CHESTPLATE(false, false, false),
    IRON_LEGGINGS(false, false, false),
    IRON_BOOTS(false, false, false);

    private final boolean solid;
    private final boolean burnable;
    private final boolean fuel;

    Material(boolean solid, boolean burnable, boolean fuel) {
        this.solid = solid;
        this.burnable = burnable;
        this.fuel = fuel;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isBurnable() {
        return burnable;
    }

    public boolean isFuel() {
        return fuel;
    }

    /** The material with exactly this name, or null. */
    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }

    public BlockData createBlockData() {
        return this == FIRE ? new Fire() : new BlockData(this);
    }
}
