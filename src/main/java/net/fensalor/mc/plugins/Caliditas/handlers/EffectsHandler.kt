/*
 * Runs as a task that turns each online player's stored temperature into a TemperatureState,
 * records it in the player's data and reapplies effects from every configured effect creator. The
 * state-change event and chat message happen only when the state differs from the stored one.
 * Nothing runs while internalEnabled is off.
 */
package net.fensalor.mc.plugins.Caliditas.handlers

import net.fensalor.mc.plugins.Caliditas.Config
import net.fensalor.mc.plugins.Caliditas.MessagesGenerator
import net.fensalor.mc.plugins.Caliditas.TemperatureState
import net.fensalor.mc.plugins.Caliditas.events.PlayerTemperatureStateChanged
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper

import org.bukkit.Bukkit
import org.bukkit.entity.Player

class EffectsHandler : Runnable {

    override fun run() {
        execute()
    }

    private fun execute() {
        if (!Config.pluginInstance.internalEnabled)
            return

        for (player in Bukkit.getServer().onlinePlayers) {
            handlePlayer(player)
        }
    }

    private fun handlePlayer(player: Player) {
        val newState = getTemperatureState(player)

        val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)
        if (newState != pd.state) {
            val event = PlayerTemperatureStateChanged(player, newState)
            Bukkit.getPluginManager().callEvent(event)

            if (!LoadersManagerHelper.getWorldConfigLoader(player.world).disableTemperatureStateChangeChatMessages)
                MessagesGenerator.stateStatus(player, newState)
        }

        // lastState is overwritten on every run, so after an unchanged run it equals state rather
        // than the last different state.
        pd.lastState = pd.state
        pd.state = newState

        for (ec in Config.effectCreators)
            ec.setTemperatureEffect(player, newState)
    }

    // Picks the lowest state whose threshold is not below the player's temperature
    private fun getTemperatureState(player: Player): TemperatureState {
        val temperature = LoadersManagerHelper.playerDataLoader.getPlayerData(player).temperature
        var state = TemperatureState.MELTING
        for (i in TemperatureState.values().indices.reversed())
            // Scanning from the last constant back to the first lets earlier constants overwrite
            // later matches, so the first constant in declaration order whose threshold is at or
            // above the temperature wins. If none match, MELTING is kept, and a state missing from
            // the world's thresholds makes !! throw.
            if (temperature <= LoadersManagerHelper.getTemperatureStateLoader(player.world).states[TemperatureState.values()[i]]!!)
                state = TemperatureState.values()[i]
        return state
    }

}
