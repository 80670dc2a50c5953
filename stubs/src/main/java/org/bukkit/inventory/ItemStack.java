// Stand-in for the Bukkit server API: a stack of items.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** The meta that was set; a POTION without one gets a water PotionMeta; else null. */
    public ItemMeta getItemMeta() {
        if (meta == null && type == Material.POTION) {
            return new PotionMeta(new PotionData(PotionType.WATER));
        }
        // Bukkit returns a copy; this returns the stored meta.
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }
}
