/*
 * Adds exactly one time-of-day flag for players in NORMAL-environment worlds, chosen from the
 * world's tick time; players in other environments get no flag.
 */
package net.fensalor.mc.plugins.Caliditas.collectors

import net.fensalor.mc.plugins.Caliditas.Flag
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.World
import org.bukkit.entity.Player

class DaytimeFlagsCollector : FlagsCollector {

    override fun collectFlags(player: Player) {
        if (player.world.environment === World.Environment.NORMAL) {
            val time = player.world.time

            val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)

            // Ranges are inclusive: 1000–5999 is DAY, 6000–12999 is NOON and 13000–17999 is NIGHT;
            // all other times are MIDNIGHT, e.g. time 500 or 20000.
            if (1000 <= time && 5999 >= time)
                pd.addFlag(Flag("DAY", player.world))
            else if (6000 <= time && 12999 >= time)
                pd.addFlag(Flag("NOON", player.world))
            else if (13000 <= time && 17999 >= time)
                pd.addFlag(Flag("NIGHT", player.world))
            else
                pd.addFlag(Flag("MIDNIGHT", player.world))
        }
    }

}
