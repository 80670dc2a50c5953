/*
 * Builds per-biome temperature data from biomes.json. Each entry's target body temperature is
 * converted to machine units through temperatureConverters, checked to lie within 0 to 100, and
 * stored as BiomeData together with its flags. Once all entries are read, names are compared with
 * possibleBiomes, which holds every Bukkit Biome name plus GENERIC. Missing or unknown names are
 * only logged as warnings. An invalid entry ends the load with false, but entries stored before it
 * stay in the map.
 */
package net.fensalor.mc.plugins.Caliditas.loaders

import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import net.fensalor.mc.plugins.Caliditas.BiomeData
import net.fensalor.mc.plugins.Caliditas.Config.gson
import net.fensalor.mc.plugins.Caliditas.Config.pluginInstance
import net.fensalor.mc.plugins.Caliditas.Config.temperatureConverters
import net.fensalor.mc.plugins.Caliditas.Flag
import net.fensalor.mc.plugins.Caliditas.TemperatureUnit
import org.bukkit.block.Biome
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader

class BiomesDataLoader : Loader {

    /**
     * Keyed by biome name. A later entry with the same name replaces an earlier one.
     */
    val biomeData = HashMap<String, BiomeData>()

    override fun load(dataFolder: File): Boolean {
        biomeData.clear()
        var success = false
        val biomesFile = File(dataFolder.path, "biomes.json")
        try {
            val biomes = FileReader(biomesFile).use { gson.fromJson(it, Array<ReceivedJson>::class.java) } ?: return false
            for (b in biomes) {
                val valid = valid(b)
                // An invalid entry throws IllegalArgumentException, caught below, so load returns
                // false.
                require (valid) { "Incorrect values in biomes.json" }
                // Not null here, because valid already confirmed that this unit has a converter.
                val converter = temperatureConverters[b.tempUnit]!!
                val machineTemperature = converter.convertToMachine(b.targetBodyTemp)
                val flags = HashSet<Flag>()
                for (flagName in b.flags)
                    // Each listed flag name is stored with level 1.
                    flags.add(Flag(flagName, 1))
                val bt = BiomeData(b.biomeName, machineTemperature, flags)
                biomeData[bt.biomeName] = bt
            }
            // These are known biome names with no entry. They only cause warnings, so the load
            // still succeeds.
            val missingBiomes = possibleBiomes - biomeData.keys
            for (biome in missingBiomes)
                pluginInstance.logger.warning("No biome data specified for biome \"" + biome + "\". " +
                        "Please add new biome to biomes.json.")
            // Unknown names are warned about but remain in biomeData.
            val unknownBiomes = biomeData.filter { b -> !possibleBiomes.contains(b.key) }
            for (biome in unknownBiomes)
                pluginInstance.logger.warning("Incorrect biome data found: \"" + biome.key + "\". " +
                        "Please remove it from biomes.json.")
            success = true
        } catch ( e : JsonSyntaxException) {
            pluginInstance.logger.severe("Unable to load " + biomesFile.path +
                    " file due to incorrect JSON syntax.")
        } catch ( e : JsonIOException) {
            pluginInstance.logger.severe("Unable to load " + biomesFile.path +
                    " file due to incorrect JSON syntax.")
        } catch ( e: FileNotFoundException) {
            pluginInstance.logger.info("File " + biomesFile.path +
                    " does not exist.")
        } catch ( e: IllegalArgumentException) {
            pluginInstance.logger.severe("Unable to load " + biomesFile.path +
                    " file due to incorrect values.")
        }
        return success
    }

    private fun valid(b: ReceivedJson): Boolean {
        if (!temperatureConverters.containsKey(b.tempUnit)) return false
        val converter = temperatureConverters[b.tempUnit]!!
        val machineTemperature = converter.convertToMachine(b.targetBodyTemp)
        // The bounds are inclusive in machine units. A converted value of 100 passes and 100.5
        // fails.
        return machineTemperature <= 100 && machineTemperature >= 0
    }

    // Class used for GSON deserialization
    private class ReceivedJson(
        val biomeName: String,
        val targetBodyTemp: Double,
        val tempUnit : TemperatureUnit,
        val flags : Array<String>
    )

    companion object {
        val possibleBiomes = HashSet<String>()
        /**
         * Filled once when the class is first used.
         */
        init { for (biome in Biome.values()) { possibleBiomes.add(biome.name) }; possibleBiomes.add("GENERIC") }
    }

}
