/*
 * Reads heat_sources.json from the given folder into a set of HeatSource values, each pairing a
 * Bukkit Material with a radius. load clears the set and parses an array of entries with the
 * shared Gson instance. Each entry goes through validate before its material name is turned into a
 * Material. An invalid entry, a JSON error or a missing file is logged and makes load return false
 * instead of throwing.
 */
package net.fensalor.mc.plugins.Caliditas.loaders

import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import net.fensalor.mc.plugins.Caliditas.Config
import net.fensalor.mc.plugins.Caliditas.HeatSource
import org.bukkit.Material
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.util.HashSet

class HeatSourceLoader : Loader {
    /**
     * Filled by load, and after a failed load it may still hold the entries accepted before the
     * failing one.
     */
    val sources: HashSet<HeatSource> = HashSet()

    override fun load(dataFolder: File): Boolean {
        sources.clear()
        var success = false
        val heatSourcesFile = File(dataFolder.path, "heat_sources.json")
        try {
            val data = FileReader(heatSourcesFile).use { reader ->
                Config.gson.fromJson(
                    reader,
                    Array<HeatSourceLoader.ReceivedJson>::class.java
                )
            }
            for (s in data) {
                val valid = validate(s)
                if (!valid) {
                    // Caught below, so a single invalid entry fails the load, which returns false.
                    throw IllegalArgumentException("Incorrect values in heat_sources.json")
                }
                // The non-null assertion relies on validate having already confirmed that this
                // name resolves to a Material.
                val material = Material.getMaterial(s.materialName)!!
                sources.add(HeatSource(material, s.radius))
            }
            success = true
        } catch (e: JsonSyntaxException) {
            Config.pluginInstance.logger.severe("Unable to load ${heatSourcesFile.path} file due to incorrect JSON syntax.")
        } catch (e: JsonIOException) {
            Config.pluginInstance.logger.severe("Unable to load ${heatSourcesFile.path} file due to incorrect JSON syntax.")
        } catch (e: FileNotFoundException) {
            Config.pluginInstance.logger.info("File ${heatSourcesFile.path} does not exist.")
        } catch (e: IllegalArgumentException) {
            Config.pluginInstance.logger.severe("Unable to load ${heatSourcesFile.path} file due to incorrect values.")
        }
        return success
    }

    private data class ReceivedJson(val materialName: String, val radius: Int)

    companion object {
        /**
         * Checks in order and logs only the first problem found: an unknown material name, then a
         * radius below 0, then a radius above 12. A radius from 0 through 12 inclusive passes,
         * while 13 fails with the maximum-radius message.
         */
        private fun validate(s: ReceivedJson): Boolean {
            return if (Material.getMaterial(s.materialName) == null) {
                Config.pluginInstance.logger.severe("Heat source material with name \"${s.materialName}\" does not exist.")
                false
            } else if (s.radius < 0) {
                Config.pluginInstance.logger.severe("Heat source radius must be greater than 0 and less or equal 12.")
                false
            } else if (s.radius > 12) {
                Config.pluginInstance.logger.severe("Maximum heat source radius exceeded: ${s.radius}. Maximum value is 12.")
                false
            } else {
                true
            }
        }
    }
}
