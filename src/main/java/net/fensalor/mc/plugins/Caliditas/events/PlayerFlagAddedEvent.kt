/*
 * Player event that carries a Flag, with a public cancelled flag that listeners can set.
 */
package net.fensalor.mc.plugins.Caliditas.events

import net.fensalor.mc.plugins.Caliditas.Flag

import org.bukkit.entity.Player
import org.bukkit.event.HandlerList
import org.bukkit.event.player.PlayerEvent

class PlayerFlagAddedEvent(who: Player, val flag: Flag): PlayerEvent(who) {
    var cancelled = false
        public set

    override fun getHandlers(): HandlerList {
        return handlerList
    }

    companion object {
        @JvmStatic val handlerList = HandlerList()
    }
}
