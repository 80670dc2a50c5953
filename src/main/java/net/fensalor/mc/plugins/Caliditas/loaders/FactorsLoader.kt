/*
 * Loads temperature factors from every .factor file in the world's factors subfolder. Each file's
 * text is turned into JSON by ExtJson.toJson and then read by Gson. Its temperature change is
 * divided into machine units, and its condition string is parsed into a boolean tree to build a
 * Factor. The first file that fails stops the loop, so any files after it are never read. A
 * summary line with the counts is logged for each existing folder.
 */
package net.fensalor.mc.plugins.Caliditas.loaders

import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import net.fensalor.mc.plugins.Caliditas.Config.gson
import net.fensalor.mc.plugins.Caliditas.Config.pluginInstance
import net.fensalor.mc.plugins.Caliditas.Config.temperatureConverters
import net.fensalor.mc.plugins.Caliditas.Factor
import net.fensalor.mc.plugins.Caliditas.TemperatureUnit
import net.fensalor.utils.booltree.BooleanExpressionSyntaxError
import net.fensalor.utils.booltree.Parser
import net.fensalor.utils.extjson.ExtJson
import java.io.File
import java.io.FileReader
import java.io.IOException

class FactorsLoader : Loader {

    /**
     * As a set, adding a factor equal to one it already holds leaves the set unchanged.
     */
    val factors = HashSet<Factor>()

    /**
     * Adds a single factor directly. A later folder load clears it.
     */
    fun load(f : Factor) = factors.add(f)

    override fun load(dataFolder: File): Boolean {
        factors.clear()
        val factorsFolder = File(dataFolder.path, "/factors/")
        // listFiles gives null when the folder is missing or is not a directory. In that case no
        // summary is logged.
        if (factorsFolder.listFiles() == null) {
            pluginInstance.logger.info("Unable to load factors for " + dataFolder.name +
                    ". Folder does not exist.")
            return false
        }
        var success = true
        var loadedFactors = 0
        var incorrectFactors = 0
        // listFiles guarantees no order, so which files get loaded before a failing one can vary.
        for (factorConfig in factorsFolder.listFiles()!!) {
            // Skipped files are counted neither as loaded nor as errors, and they leave success
            // unchanged.
            if (!factorConfig.isFile || factorConfig.extension != "factor") {
                pluginInstance.logger.warning(
                    "Found incorrect file \"" + factorConfig.name +
                            "\" inside \"" + factorsFolder.path + "\" folder. This file will be skipped.")
                continue
            }
            try {
                val f = FileReader(factorConfig.absolutePath).use { r -> gson.fromJson(ExtJson.toJson(r.readText()), ReceivedJson::class.java) }
                // An empty file gives null.
                if (f == null || !valid(f)) {
                    pluginInstance.logger.severe("Incorrect values in \"" + factorConfig.name + "\".")
                    incorrectFactors++
                    success = false
                    // Every error path breaks out of the loop, so incorrectFactors is never more
                    // than 1.
                    break
                }
                val tempChange = f.tempChange
                val converter = temperatureConverters[f.tempUnit]!!
                // If multiplierToHuman were 2, a tempChange of 10 would be stored as 5.
                val machineTemperatureChange = tempChange / converter.multiplierToHuman
                // The condition string is parsed into a boolean tree here; a syntax error is
                // caught below like the other errors.
                val factor = Factor(f.factorName, machineTemperatureChange, Parser.parseTree(f.condition))
                factors.add(factor)
                loadedFactors++
            } catch ( e : IOException) {
                pluginInstance.logger.severe("Unable to load " + factorConfig.path +
                        " file due to unspecified IO exception.")
                incorrectFactors++
                success = false
                break
            } catch ( e : JsonSyntaxException) {
                pluginInstance.logger.severe("Unable to load " + factorConfig.path +
                        " file due to incorrect exJSON syntax.")
                incorrectFactors++
                success = false
                break
            } catch ( e : JsonIOException) {
                pluginInstance.logger.severe("Unable to load " + factorConfig.path +
                        " file due to incorrect exJSON syntax.")
                incorrectFactors++
                success = false
                break
            } catch ( e : BooleanExpressionSyntaxError) {
                pluginInstance.logger.severe("Unable to load " + factorConfig.path +
                        " file due to incorrect condition syntax." + e.message)
                incorrectFactors++
                success = false
                break
            }
        }
        // Logged even after a failure. In that case it counts only the files loaded before the bad
        // one.
        pluginInstance.logger.info(
            "Loaded " + loadedFactors + " factors with " + incorrectFactors + " errors" +
                    " for world \"" + dataFolder.name + "\".")
        return success
    }

    private fun valid(f: ReceivedJson): Boolean {
        // Only the unit is checked here. A bad condition is caught later when Parser.parseTree
        // rejects it.
        return temperatureConverters.containsKey(f.tempUnit)
    }

    // Class used for GSON deserialization
    class ReceivedJson(
        val factorName: String,
        val tempChange: Double,
        val tempUnit: TemperatureUnit,
        val condition: String
    )

}
