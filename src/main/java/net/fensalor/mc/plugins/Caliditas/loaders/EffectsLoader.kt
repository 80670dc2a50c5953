/*
 * Reads temp_effects.json into lists of Effect grouped by TemperatureState. Each effect must pass
 * valid before it is stored. Each call to load clears the map first. A failing entry ends the load
 * with false and leaves the effects before it in place.
 */
package net.fensalor.mc.plugins.Caliditas.loaders

import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import net.fensalor.mc.plugins.Caliditas.Config.gson
import net.fensalor.mc.plugins.Caliditas.Config.pluginInstance
import net.fensalor.mc.plugins.Caliditas.TemperatureState
import net.fensalor.mc.plugins.Caliditas.effects.Effect
import org.bukkit.potion.PotionEffectType
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader

class EffectsLoader : Loader {

    /**
     * Each list keeps its effects in the order they appear in the file.
     */
    val effects = HashMap<TemperatureState, MutableList<Effect>>()

    override fun load(dataFolder: File): Boolean {
        effects.clear()
        var success = false
        val effectsFile = File(dataFolder, "temp_effects.json")
        try {
            val effectsData = FileReader(effectsFile).use { gson.fromJson(it, Array<Effect>::class.java) } ?: return false
            for (e in effectsData) {
                val valid = valid(e)
                // A failed check throws IllegalArgumentException, caught below, so load returns
                // false.
                require(valid) { "Incorrect values in temp_effects.json" }
                // The list for a state is created the first time that state appears.
                if (!effects.containsKey(e.tempState)) effects[e.tempState] = ArrayList<Effect>()
                effects[e.tempState]!!.add(e)
            }
            success = true
        } catch ( e : JsonSyntaxException) {
            pluginInstance.logger.severe("Unable to load " + effectsFile.path +
                " file due to incorrect JSON syntax.")
        } catch ( e : JsonIOException) {
            pluginInstance.logger.severe("Unable to load " + effectsFile.path +
                    " file due to incorrect JSON syntax.")
        } catch ( e: FileNotFoundException) {
            pluginInstance.logger.info("File " + effectsFile.path +
                " does not exist.")
        } catch ( e: IllegalArgumentException) {
            pluginInstance.logger.severe("Unable to load " + effectsFile.path +
                " file due to incorrect values.")
        }
        return success
    }

    /**
     * The checks run in order. Only the first failed check is logged before returning false.
     */
    private fun valid(e: Effect): Boolean {
        if (e.durationSeconds <= 0) {
            pluginInstance.logger.severe("Incorrect value of effect duration. Value should be > 0.")
            return false
        }
        // Zero is rejected along with negative values.
        if (e.effectAmplifier <= 0) {
            pluginInstance.logger.severe("Incorrect value of effect amplifier. Value should be > 0.")
            return false
        }
        // getByName returns null for a name that matches no potion effect type.
        if (PotionEffectType.getByName(e.effectType) == null) {
            pluginInstance.logger.severe("Incorrect value of effect type ${e.effectType}. " +
                "Potion effect of this type does not exist..")
            return false
        }
        return true
    }

}
