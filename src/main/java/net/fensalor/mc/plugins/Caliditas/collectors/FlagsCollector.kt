/*
 * Contract for sources that inspect a player and record flags in that player's data.
 */
package net.fensalor.mc.plugins.Caliditas.collectors

import org.bukkit.entity.Player

interface FlagsCollector {

    fun collectFlags(player: Player)

}
