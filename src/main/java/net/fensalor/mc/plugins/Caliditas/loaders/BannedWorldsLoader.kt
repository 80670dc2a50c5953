/*
 * Reads banned_worlds.json from the given data folder into a single set of world names that every
 * instance shares. Each call to load empties the set first, so the set holds only the latest
 * load's names.
 */
package net.fensalor.mc.plugins.Caliditas.loaders

import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import net.fensalor.mc.plugins.Caliditas.Config.gson
import net.fensalor.mc.plugins.Caliditas.Config.pluginInstance
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader

class BannedWorldsLoader : Loader {

    companion object {
        /**
         * Shared by every instance. Callers see an empty set while a load is running and after a
         * failed load.
         */
        var bannedWorlds = HashSet<String>()
    }

    override fun load(dataFolder: File): Boolean {
        bannedWorlds.clear()
        var success = false
        val bannedWorldsFile = File(dataFolder.path, "banned_worlds.json")
        try {
            // An empty file makes Gson return null. That returns false, and the set has already
            // been cleared.
            val data = FileReader(bannedWorldsFile).use { gson.fromJson(it, Array<ReceivedJson>::class.java) } ?: return false
            for (bw in data)
                bannedWorlds.add(bw.worldName)
            success = true
        } catch ( e : JsonSyntaxException) {
            pluginInstance.logger.severe("Unable to load " + bannedWorldsFile.path +
                    " file due to incorrect JSON syntax.")
        } catch ( e : JsonIOException) {
            pluginInstance.logger.severe("Unable to load " + bannedWorldsFile.path +
                    " file due to incorrect JSON syntax.")
        } catch ( e: FileNotFoundException) {
            pluginInstance.logger.info("File " + bannedWorldsFile.path +
                    " does not exist.")
        }
        // Stays false unless every entry was added.
        return success
    }

    private class ReceivedJson(val worldName: String)

}
