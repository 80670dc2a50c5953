/*
 * Adds a POTION_ flag named after each potion effect type that is active on the player, so an
 * active SPEED effect adds POTION_SPEED; inactive types add nothing.
 */
package net.fensalor.mc.plugins.Caliditas.collectors

import net.fensalor.mc.plugins.Caliditas.Flag
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.entity.Player
import org.bukkit.potion.PotionEffectType

class PotionEffectsFlagsCollector : FlagsCollector {
    override fun collectFlags(player: Player) {
        val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)

        for (e in PotionEffectType.values()) {
            if (player.getPotionEffect(e) != null) {
                pd.addFlag(Flag("POTION_" + e.name, player.world))
            }
        }
    }
}
