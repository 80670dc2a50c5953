/*
 * Holds one potion effect tied to a temperature state, and potionEffectType resolves effectType by
 * name, throwing if no type matches.
 */
package net.fensalor.mc.plugins.Caliditas.effects

import net.fensalor.mc.plugins.Caliditas.TemperatureState

import org.bukkit.potion.PotionEffectType

data class Effect(val effectType: String, val tempState: TemperatureState, val durationSeconds: Int, val effectAmplifier: Int) {
    fun potionEffectType(): PotionEffectType {
        return PotionEffectType.getByName(this.effectType)!!
    }
}
