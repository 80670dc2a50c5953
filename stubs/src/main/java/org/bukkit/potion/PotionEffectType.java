// Stand-in for the Bukkit server API: kinds of potion effect.
package org.bukkit.potion;

/**
 * Only these sixteen types exist in this stub, so getByName gives null for names Bukkit does
 * define, such as INVISIBILITY or HEAL, and values() lists just these sixteen.
 */
public final class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
    public static final PotionEffectType SLOW = new PotionEffectType("SLOW");
    public static final PotionEffectType FAST_DIGGING = new PotionEffectType("FAST_DIGGING");
    public static final PotionEffectType SLOW_DIGGING = new PotionEffectType("SLOW_DIGGING");
    public static final PotionEffectType INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE");
    public static final PotionEffectType JUMP = new PotionEffectType("JUMP");
    public static final PotionEffectType CONFUSION = new PotionEffectType("CONFUSION");
    public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");
    public static final PotionEffectType DAMAGE_RESISTANCE = new PotionEffectType("DAMAGE_RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = new PotionEffectType("FIRE_RESISTANCE");
    public static final PotionEffectType WATER_BREATHING = new PotionEffectType("WATER_BREATHING");
    public static final PotionEffectType BLINDNESS = new PotionEffectType("BLINDNESS");
    public static final PotionEffectType HUNGER = new PotionEffectType("HUNGER");
    public static final PotionEffectType WEAKNESS = new PotionEffectType("WEAKNESS");
    public static final PotionEffectType POISON = new PotionEffectType("POISON");
    public static final PotionEffectType NIGHT_VISION = new PotionEffectType("NIGHT_VISION");

    private static final PotionEffectType[] VALUES = {
        SPEED, SLOW, FAST_DIGGING, SLOW_DIGGING, INCREASE_DAMAGE, JUMP, CONFUSION, REGENERATION,
        DAMAGE_RESISTANCE, FIRE_RESISTANCE, WATER_BREATHING, BLINDNESS, HUNGER, WEAKNESS, POISON, NIGHT_VISION
    };

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The type with this name, ignoring case, or null. */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType t : VALUES) {
            if (t.name.equalsIgnoreCase(name)) {
                return t;
            }
        }
        return null;
    }

    /** All types, in declaration order. */
    public static PotionEffectType[] values() {
        return VALUES.clone();
    }

    @Override
    public String toString() {
        return name;
    }
}
