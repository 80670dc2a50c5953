/*
 * Contract for giving a player the effects of a temperature state.
 */
package net.fensalor.mc.plugins.Caliditas.effects

import net.fensalor.mc.plugins.Caliditas.TemperatureState

import org.bukkit.entity.Player

interface EffectCreator {
    fun setTemperatureEffect(p: Player, s: TemperatureState)
}
