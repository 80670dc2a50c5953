/*
 * Removes a player's temperature bar whenever they leave a world, either by changing worlds or by
 * quitting. The bar is removed through the player's stored data.
 */
package net.fensalor.mc.plugins.Caliditas.listeners

import net.fensalor.mc.plugins.Caliditas.TemperatureBar
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerChangedWorldEvent
import org.bukkit.event.player.PlayerQuitEvent

class TemperatureBarDisableListener : Listener {

    @EventHandler
    fun onPlayerChangedWorldEvent(e: PlayerChangedWorldEvent) {
        nullTemperatureBarRef(e.player)
    }

    @EventHandler
    fun onPlayerDisconnected(e: PlayerQuitEvent) {
        nullTemperatureBarRef(e.player)
    }

    companion object {
        /**
         * Both handlers call this, so the world-change path and the quit path clear the bar in the
         * same way.
         */
        private fun nullTemperatureBarRef(p: Player) {
            TemperatureBar.removeTemperatureBar(LoadersManagerHelper.playerDataLoader.getPlayerData(p))
        }
    }

}
