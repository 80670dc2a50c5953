/*
 * Fired before a temperature potion effect is added, and GenericEffectCreator skips adding the
 * effect when a listener sets cancelled.
 */
package net.fensalor.mc.plugins.Caliditas.events

import org.bukkit.entity.Player
import org.bukkit.event.HandlerList
import org.bukkit.event.player.PlayerEvent
import org.bukkit.potion.PotionEffect

class PlayerTemperatureEffectAdded(who: Player, val potionEffect: PotionEffect): PlayerEvent(who) {
    var cancelled = false
        public set

    override fun getHandlers(): HandlerList {
        return handlerList
    }

    companion object {
        @JvmStatic val handlerList = HandlerList()
    }
}
