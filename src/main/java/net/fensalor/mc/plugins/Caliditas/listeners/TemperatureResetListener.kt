/*
 * When a player dies, resets the temperature held in that player's stored data.
 */
package net.fensalor.mc.plugins.Caliditas.listeners

import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.entity.PlayerDeathEvent

class TemperatureResetListener : Listener {
    
    @EventHandler
    fun onPlayerDeathEvent(e: PlayerDeathEvent) {
        resetTemperature(e.entity)
    }

    companion object {
        /**
         * The player passed in is the one who died, since PlayerDeathEvent's entity is that
         * player.
         */
        private fun resetTemperature(p: Player) {
            LoadersManagerHelper.playerDataLoader.getPlayerData(p).resetTemperature()
        }
    }

}
