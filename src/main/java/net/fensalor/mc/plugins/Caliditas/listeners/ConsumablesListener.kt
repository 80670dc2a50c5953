/*
 * When a player consumes an item, gives that player a timed flag named after the item, plus a
 * general CONSUMED_FOOD_OR_DRINK flag. The duration of the item flag is looked up per world.
 */
package net.fensalor.mc.plugins.Caliditas.listeners

import net.fensalor.mc.plugins.Caliditas.Flag
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.Material
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerItemConsumeEvent
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.PotionMeta

public class ConsumablesListener : Listener {

    companion object {
        /**
         * Non-potion items are named by their material; for example, COOKED_BEEF gives
         * "CONSUMED_COOKED_BEEF". Potions are named by their base potion type, so different
         * potions get different flags.
         */
        private fun collectFlagName(item: ItemStack): String {
            return when (item.type) {
                Material.POTION -> collectPotionFlagName(item.itemMeta!! as PotionMeta)
                else -> "CONSUMED_" + item.type.toString().uppercase()
            }
        }

        private fun collectPotionFlagName(meta: PotionMeta): String {
            return "CONSUMED_POTION_" + meta.basePotionData.type.toString().uppercase()
        }
    }

    @EventHandler
    fun onItemConsumed(e: PlayerItemConsumeEvent) {
        val flagName = collectFlagName(e.item)
        val world = e.player.world
        // Uses the world's per-flag duration when the name is mapped, otherwise the world's
        // default consumable duration.
        val durationTicks = LoadersManagerHelper.getFlagsDurationLoader(world).durationMap[flagName]
            ?: LoadersManagerHelper.getWorldConfigLoader(world).defaultConsumableFlagsDurationTicks
        val playerData = LoadersManagerHelper.playerDataLoader.getPlayerData(e.player)
        playerData.addFlag(Flag(flagName, durationTicks))
        // This general flag is built from the world rather than a tick count.
        playerData.addFlag(Flag("CONSUMED_FOOD_OR_DRINK", world))
    }
}
