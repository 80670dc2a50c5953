/*
 * Adds weather flags from the player's world. STORM and THUNDERING follow the world state in any
 * environment. RAINING_OR_SNOWING_ON_PLAYER also needs a normal-environment world, a biome
 * temperature below 1 at the player's column and no block overhead.
 */
package net.fensalor.mc.plugins.Caliditas.collectors

import net.fensalor.mc.plugins.Caliditas.Flag
import net.fensalor.mc.plugins.Caliditas.PlayerData
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.World
import org.bukkit.entity.Player

class WeatherFlagsCollector : FlagsCollector {
    override fun collectFlags(player: Player) {
        val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)
        collectFlagsFromRainOrSnow(player, pd)
        if (player.world.hasStorm()) {
            pd.addFlag(Flag("STORM", player.world))
        }
        if (player.world.isThundering) {
            pd.addFlag(Flag("THUNDERING", player.world))
        }
    }

    private fun collectFlagsFromRainOrSnow(player: Player, pd: PlayerData) {
        if (player.world.environment == World.Environment.NORMAL) {
            // The roof test reuses PlayerSurroundingsFlagsCollector.playerUnderRoof, so any
            // non-air block above the eyes counts as shelter.
            if (player.world.getTemperature(player.location.blockX, player.location.blockZ) < 1
                && player.world.hasStorm() && !PlayerSurroundingsFlagsCollector.playerUnderRoof(player)) {
                pd.addFlag(Flag("RAINING_OR_SNOWING_ON_PLAYER", player.world))
            }
        }
    }
}
