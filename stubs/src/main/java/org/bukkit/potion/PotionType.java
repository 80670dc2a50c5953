// Stand-in for the Bukkit server API: kinds of potion item.
package org.bukkit.potion;

/**
 * Holds only part of Bukkit's potion types.
 */
public enum PotionType {
    WATER,
    AWKWARD,
    FIRE_RESISTANCE,
    SPEED,
    REGENERATION,
    STRENGTH,
    POISON
}
