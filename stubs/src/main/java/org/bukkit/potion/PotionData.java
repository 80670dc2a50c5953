// Stand-in for the Bukkit server API: the base data of a potion item.
package org.bukkit.potion;

public class PotionData {
    private final PotionType type;

    public PotionData(PotionType type) {
        this.type = type;
    }

    public PotionType getType() {
        return type;
    }
}
