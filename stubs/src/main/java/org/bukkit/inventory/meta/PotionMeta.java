// Stand-in for the Bukkit server API: the extra data of a potion item.
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionData;

public class PotionMeta implements ItemMeta {
    private PotionData basePotionData;

    public PotionMeta(PotionData basePotionData) {
        this.basePotionData = basePotionData;
    }

    public PotionData getBasePotionData() {
        return basePotionData;
    }

    public void setBasePotionData(PotionData basePotionData) {
        this.basePotionData = basePotionData;
    }
}
