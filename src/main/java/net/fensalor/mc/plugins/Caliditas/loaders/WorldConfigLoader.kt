/*
 * Reads misc_config.json from the data folder and copies its settings into this loader's public
 * fields. The fields keep their defaults or earlier values until a load passes the checks. load
 * parses the file with the shared Gson, checks the unit against Config.temperatureConverters, and
 * then checks the numeric settings. JSON and missing-file errors are logged and return false,
 * while failed checks return false without a log entry.
 */
package net.fensalor.mc.plugins.Caliditas.loaders

import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import net.fensalor.mc.plugins.Caliditas.Config
import net.fensalor.mc.plugins.Caliditas.TemperatureUnit

class WorldConfigLoader : Loader {
    var defaultTemperatureUnit = TemperatureUnit.CELSIUS
    var tempStepDivisor = 0.0
    var minimumTempStep = 0.0
    var maximumTempStep = 0.0
    var featureBurningFurnacesEnabled = false
    /**
     * Counted in ticks: 200 ticks is 10 seconds at Minecraft's 20 ticks per second.
     */
    var defaultConsumableFlagsDurationTicks = 200
    var featureFireStockingEnabled = false
    var disableTemperatureStateChangeChatMessages = false

    /**
     * Mirrors the JSON object; the consumable duration is given in seconds and converted to ticks
     * on load.
     */
    private class ReceivedConfig(val defaultTempUnit: TemperatureUnit, val tempStepDivisor: Double,
                                 val minimumTempStep: Double, val maximumTempStep: Double,
                                 val defaultConsumableFlagsDurationSeconds: Int,
                                 val featureBurningFurnacesEnabled: Boolean,
                                 val featureFireStockingEnabled: Boolean,
                                 val disableTemperatureStateChangeChatMessages: Boolean)

    override fun load(dataFolder: File): Boolean {
        val miscFile = File(dataFolder, "/misc_config.json")
        try {
            // Gson gives null for an empty file, which returns false without a log entry.
            val conf = FileReader(miscFile).use { Config.gson.fromJson(it, ReceivedConfig::class.java) } ?: return false

            if (Config.temperatureConverters.containsKey(conf.defaultTempUnit)) {
                // The unit is set before the numeric checks run, so if they fail, the new unit
                // stays while the other fields keep their old values.
                defaultTemperatureUnit = conf.defaultTempUnit
            } else return false

            // The divisor, both step bounds and the duration must all be positive, and the maximum
            // step must be greater than the minimum. For example, min 0.5 with max 2.0 passes, but
            // min 2.0 with max 2.0 fails.
            if (conf.tempStepDivisor > 0 && conf.maximumTempStep > 0 && conf.minimumTempStep > 0
                    && conf.defaultConsumableFlagsDurationSeconds > 0 && conf.maximumTempStep > conf.minimumTempStep) {
                tempStepDivisor = conf.tempStepDivisor
                maximumTempStep = conf.maximumTempStep
                minimumTempStep = conf.minimumTempStep
                featureBurningFurnacesEnabled = conf.featureBurningFurnacesEnabled
                featureFireStockingEnabled = conf.featureFireStockingEnabled
                // Seconds become ticks at 20 per second, so 15 seconds becomes 300 ticks.
                defaultConsumableFlagsDurationTicks = conf.defaultConsumableFlagsDurationSeconds * 20
                disableTemperatureStateChangeChatMessages = conf.disableTemperatureStateChangeChatMessages
            } else return false

            return true
        } catch (e: JsonSyntaxException) {
            Config.pluginInstance.logger.severe("Unable to load ${miscFile.path} file due to incorrect JSON syntax.")
            return false
        } catch (e: JsonIOException) {
            Config.pluginInstance.logger.severe("Unable to load ${miscFile.path} file due to incorrect JSON syntax.")
            return false
        } catch (e: FileNotFoundException) {
            Config.pluginInstance.logger.info("File ${miscFile.path} does not exist.")
            return false
        }
    }
}
