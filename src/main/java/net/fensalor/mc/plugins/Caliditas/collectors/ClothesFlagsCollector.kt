/*
 * Adds four flags to the player's data on each call, one per armor slot, each tagged with the
 * player's world. A filled slot yields WEARING_ plus the item's material name in upper case; an
 * empty slot yields a WEARING_NO_ flag that names that slot.
 */
package net.fensalor.mc.plugins.Caliditas.collectors

import net.fensalor.mc.plugins.Caliditas.Flag
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.entity.Player

class ClothesFlagsCollector : FlagsCollector {

    override fun collectFlags(player: Player) {
        val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)

        val helmet = player.inventory.helmet
        val boots = player.inventory.boots
        val leggings = player.inventory.leggings
        val chestPlate = player.inventory.chestplate

        // Filled-slot flags name only the material, not the slot, so the same item in different
        // slots produces the same flag.
        pd.addFlag(
            if (helmet != null) Flag(
                "WEARING_${helmet.type.toString().toUpperCase()}",
                player.world
            ) else Flag(
                "WEARING_NO_HELMET",
                player.world
            )
        )
        pd.addFlag(
            if (boots != null) Flag(
                "WEARING_${boots.type.toString().toUpperCase()}",
                player.world
            ) else Flag(
                "WEARING_NO_BOOTS",
                player.world
            )
        )
        pd.addFlag(
            if (leggings != null) Flag(
                "WEARING_${leggings.type.toString().toUpperCase()}",
                player.world
            ) else Flag(
                "WEARING_NO_LEGGINGS",
                player.world
            )
        )
        pd.addFlag(
            if (chestPlate != null) Flag(
                "WEARING_${chestPlate.type.toString().toUpperCase()}",
                player.world
            ) else Flag(
                "WEARING_NO_CHESTPLATE",
                player.world
            )
        )
    }
}
