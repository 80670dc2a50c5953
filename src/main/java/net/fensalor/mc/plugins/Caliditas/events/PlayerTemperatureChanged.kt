/*
 * Player event that carries a new temperature value, with a cancelled flag that listeners can set.
 */
package net.fensalor.mc.plugins.Caliditas.events

import org.bukkit.entity.Player
import org.bukkit.event.HandlerList
import org.bukkit.event.player.PlayerEvent

class PlayerTemperatureChanged(who: Player, val temperature: Double): PlayerEvent(who) {
    var cancelled = false
        public set

    override fun getHandlers(): HandlerList {
        return handlerList
    }

    companion object {
        /**
         * There is one handler list for the whole class, and getHandlers returns it.
         */
        @JvmStatic val handlerList = HandlerList()
    }
}
