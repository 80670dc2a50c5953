/*
 * Reads temperature-state thresholds from temp_states.json in the data folder, checks them, and
 * stores them in states on the machine scale. load parses the JSON with the shared Gson and passes
 * the whole array to valid. It fills states only after that check passes. JSON, missing-file and
 * value errors are logged and make load return false, which leaves states empty.
 */
package net.fensalor.mc.plugins.Caliditas.loaders

import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import net.fensalor.mc.plugins.Caliditas.Config
import net.fensalor.mc.plugins.Caliditas.TemperatureState
import net.fensalor.mc.plugins.Caliditas.TemperatureUnit

class TemperatureStateLoader : Loader {
    /**
     * Only load fills this, and it clears it first, so it is empty after any failed load. Values
     * are thresholds on the 0 to 100 machine scale.
     */
    val states = HashMap<TemperatureState, Double>()

    /**
     * One element of the JSON array: a state, its threshold, and the unit that threshold is
     * written in.
     */
    private inner class ReceivedJson(val tempState: TemperatureState, val tempThreshold: Double, val tempUnit: TemperatureUnit)

    override fun load(dataFolder: File): Boolean {
        states.clear()
        var success = false
        val statesFile = File(dataFolder, "temp_states.json")

        try {
            // Gson gives null for an empty file, and load then returns false without logging
            // anything.
            val received = FileReader(statesFile).use { Config.gson.fromJson(it, Array<ReceivedJson>::class.java) } ?: return false
            // The whole array is checked before states is touched, so one bad entry means no
            // entries are stored.
            val valid = valid(received)

            if (!valid) {
                // Caught below, so load returns false.
                throw IllegalArgumentException("Incorrect values in temp_states.json")
            } else {
                received.forEach {
                    // valid has already checked that every unit has a converter.
                    val converter = Config.temperatureConverters[it.tempUnit]!!
                    val threshold = converter.convertToMachine(it.tempThreshold)
                    // If a state is listed twice, the later entry overwrites the earlier one, as
                    // it also does in valid.
                    states[it.tempState] = threshold
                }
                success = true
            }
        } catch (e: JsonSyntaxException) {
            Config.pluginInstance.logger.severe("Unable to load ${statesFile.path} file due to incorrect JSON syntax.")
        } catch (e: JsonIOException) {
            Config.pluginInstance.logger.severe("Unable to load ${statesFile.path} file due to incorrect JSON syntax.")
        } catch (e: FileNotFoundException) {
            Config.pluginInstance.logger.info("File ${statesFile.path} does not exist.")
        } catch (e: IllegalArgumentException) {
            Config.pluginInstance.logger.severe("Unable to load ${statesFile.path} file due to incorrect values.")
        }

        return success
    }

    private fun valid(states: Array<ReceivedJson>): Boolean {
        // Scratch map of converted thresholds, so entries written in different units can be
        // compared in order.
        val temp = HashMap<TemperatureState, Double>()
        states.forEach {
            val converter = Config.temperatureConverters[it.tempUnit] ?: return false
            val threshold = converter.convertToMachine(it.tempThreshold)
            // A converted threshold must lie between 0 and 100 inclusive; for example, 100.5
            // fails.
            if (threshold > 100.0 || threshold < 0.0) return false
            temp[it.tempState] = threshold
        }
        // Every one of the seven states must be present. Thresholds must strictly rise from
        // FREEZING to MELTING, so equal values fail.
        if (!temp.keys.containsAll(TemperatureState.values().asList())) return false
        // The containsAll check above guarantees every key is present, so these !! lookups cannot
        // fail.
        return temp[TemperatureState.MELTING]!! > temp[TemperatureState.HOT]!!
                && temp[TemperatureState.HOT]!! > temp[TemperatureState.WARM]!!
                && temp[TemperatureState.WARM]!! > temp[TemperatureState.NORMAL]!!
                && temp[TemperatureState.NORMAL]!! > temp[TemperatureState.CHILL]!!
                && temp[TemperatureState.CHILL]!! > temp[TemperatureState.COLD]!!
                && temp[TemperatureState.COLD]!! > temp[TemperatureState.FREEZING]!!
    }
}
