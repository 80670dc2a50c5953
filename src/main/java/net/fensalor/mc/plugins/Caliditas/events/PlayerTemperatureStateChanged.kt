/*
 * Player event that reports a new temperature state; unlike the other player events here, it has
 * no cancelled flag.
 */
package net.fensalor.mc.plugins.Caliditas.events

import net.fensalor.mc.plugins.Caliditas.TemperatureState

import org.bukkit.entity.Player
import org.bukkit.event.HandlerList
import org.bukkit.event.player.PlayerEvent

class PlayerTemperatureStateChanged(who: Player, val state: TemperatureState): PlayerEvent(who) {
    override fun getHandlers(): HandlerList {
        return handlerList
    }

    companion object {
        @JvmStatic val handlerList = HandlerList()
    }
}
