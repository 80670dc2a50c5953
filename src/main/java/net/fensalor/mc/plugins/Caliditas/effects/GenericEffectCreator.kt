/*
 * Applies the potion effects configured for a temperature state in the player's world, firing a
 * cancellable PlayerTemperatureEffectAdded event before adding each effect.
 */
package net.fensalor.mc.plugins.Caliditas.effects

import net.fensalor.mc.plugins.Caliditas.TemperatureState
import net.fensalor.mc.plugins.Caliditas.events.PlayerTemperatureEffectAdded
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper

import org.bukkit.Bukkit
import org.bukkit.potion.PotionEffect
import org.bukkit.entity.Player

class GenericEffectCreator: EffectCreator {
    override fun setTemperatureEffect(p: Player, s: TemperatureState) {
        val effects = LoadersManagerHelper.getEffectsLoader(p.world).effects
        // A state with no configured effects is skipped, so the non-null assertion below cannot
        // fail.
        if (!effects.containsKey(s)) return
        effects[s]!!
            .asSequence()
            // apply only when the player lacks the effect or has a weaker one
            .filter {
                !p.hasPotionEffect(it.potionEffectType()) || p.getPotionEffect(it.potionEffectType())!!.amplifier < it.effectAmplifier }
            .forEach {
                // Duration is turned from seconds into ticks at 20 per second, so 5 seconds
                // becomes 100 ticks.
                val effect = PotionEffect(it.potionEffectType(), it.durationSeconds * 20, it.effectAmplifier)

                val effectAddEvent = PlayerTemperatureEffectAdded(p, effect)
                Bukkit.getPluginManager().callEvent(effectAddEvent)

                // A listener that cancels the event stops only this one effect from being added.
                if (!effectAddEvent.cancelled) p.addPotionEffect(effect)
            }
    }
}
