/*
 * Reads an array of flag names with durations in seconds from flags_duration.json in the given
 * folder. Each duration is converted to ticks and stored in durationMap under its flag name. load
 * empties the map first and parses the file with the shared Gson instance. It rejects the whole
 * file if any entry fails validate, and reports the outcome as a Boolean. Syntax, I/O,
 * missing-file and value errors are logged rather than thrown.
 */
package net.fensalor.mc.plugins.Caliditas.loaders

import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import net.fensalor.mc.plugins.Caliditas.Config
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.util.HashMap

class FlagsDurationLoader : Loader {
    /**
     * Keyed by flag name, so a name repeated in the file keeps the value of its last entry.
     */
    val durationMap: HashMap<String, Int> = HashMap()

    override fun load(dataFolder: File): Boolean {
        // On the error paths nothing clears the map again, so entries added before a failing one
        // stay in it.
        durationMap.clear()
        var success = false
        val flagsDurationFile = File(dataFolder.path, "flags_duration.json")
        try {
            // use closes the reader even when parsing throws; an empty file gives null.
            val data = FileReader(flagsDurationFile).use { reader ->
                Config.gson.fromJson(
                    reader,
                    Array<FlagsDurationLoader.ReceivedJson>::class.java
                )
            } ?: return false
            for (fd in data) {
                val valid = validate(fd.flagDurationSeconds)
                if (!valid) {
                    // Caught below, so one bad entry fails the whole load, which returns false.
                    throw IllegalArgumentException("Incorrect values in flags_duration.json")
                }
                // stored in server ticks (20 per second)
                durationMap[fd.flagName] = fd.flagDurationSeconds * 20
            }
            success = true
        } catch (e: JsonSyntaxException) {
            Config.pluginInstance.logger.severe("Unable to load ${flagsDurationFile.path} file due to incorrect JSON syntax.")
        } catch (e: JsonIOException) {
            Config.pluginInstance.logger.severe("Unable to load ${flagsDurationFile.path} file due to incorrect JSON syntax.")
        } catch (e: FileNotFoundException) {
            Config.pluginInstance.logger.info("File ${flagsDurationFile.path} does not exist.")
        } catch (e: IllegalArgumentException) {
            Config.pluginInstance.logger.severe("Unable to load ${flagsDurationFile.path} file due to incorrect values.")
        }
        return success
    }

    companion object {
        /**
         * Accepts one second or more, so 0 and negative values fail, while 5 passes and load
         * stores it as 100 ticks.
         */
        private fun validate(durationSeconds: Int): Boolean = durationSeconds >= 1
    }

    private data class ReceivedJson(val flagName: String, val flagDurationSeconds: Int)
}
