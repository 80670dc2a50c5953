// Stand-in for the Bukkit server API: biomes.
package org.bukkit.block;

public enum Biome {
    PLAINS,
    FOREST,
    DESERT,
    SNOWY_PLAINS,
    OCEAN,
    SWAMP,
    JUNGLE,
    TAIGA,
    NETHER_WASTES,
    THE_END
}
