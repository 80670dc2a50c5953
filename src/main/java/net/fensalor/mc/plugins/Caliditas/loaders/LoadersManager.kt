/*
 * Keeps one set of config loaders per world name, built from the fixed LOADERS list, plus a
 * separate player data loader. loadAllWorlds loads generic_world first because loadWorld reuses
 * that world's loader instances whenever a world-specific load fails. getLoaderForWorld also falls
 * back to generic_world, and unloading removes a world's entry from the shared map.
 */
package net.fensalor.mc.plugins.Caliditas.loaders

import net.fensalor.mc.plugins.Caliditas.Config
import org.bukkit.Bukkit
import org.bukkit.World
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

object LoadersManager {
    private val LOADERS = arrayOf(
        FlagsDurationLoader::class.java,
        BiomesDataLoader::class.java,
        EffectsLoader::class.java,
        FactorsLoader::class.java,
        WorldConfigLoader::class.java,
        HeatSourceLoader::class.java,
        LocaleLoader::class.java,
        TemperatureStateLoader::class.java
    )
    /**
     * Maps each world name to its loaders keyed by loader class, and an entry may share instances
     * with generic_world wherever it fell back.
     */
    var worldToLoadersMap = HashMap<String, Map<Class<out Loader>, Loader>>()
    var playerDataLoader: PlayerDataLoader? = null

    fun loadAllWorlds(): Boolean {
        worldToLoadersMap.clear()

        // Must come first, because later worlds copy loader instances from this entry. A failure
        // here stops the load before any other world is touched.
        if (!loadWorld("generic_world")) {
            Config.pluginInstance.logger.severe("Generic data folder does not exist.")
            return false
        }

        playerDataLoader = PlayerDataLoader()
        playerDataLoader!!.load(Config.pluginInstance.dataFolder)

        val success = AtomicBoolean(true)

        // Every server world is attempted even after one fails, and the flag only records that at
        // least one did.
        Bukkit.getWorlds().forEach { world ->
            val name = world.name
            if(!loadWorld(name)) {
                success.set(false)
            }
        }

        return success.get()
    }

    fun loadWorld(worldName: String): Boolean {
        val genericDataFolder = File(Config.pluginInstance.dataFolder, "worlds/generic_world")
        val dataFolder = File(Config.pluginInstance.dataFolder, "worlds/$worldName")

        if (genericDataFolder.exists() && genericDataFolder.isDirectory) {
            val loaders = createLoaders()
            if (loaders == null) {
                Config.pluginInstance.logger.severe("An error has occurred while processing one of the loaders. The loading process is aborted.")
                return false
            }
            val verifiedLoaders = HashMap<Class<out Loader>, Loader>()
            for (l in loaders.values) {
                if (!l.load(dataFolder)) {
                    // File equality compares paths, so this branch separates a real world from
                    // generic_world itself, which has nothing to fall back to.
                    if (genericDataFolder != dataFolder) {
                        // fall back to the already loaded generic world loader
                        Config.pluginInstance.logger.info("World specific data not found, using generic data for: ${l.javaClass.simpleName}.")
                        verifiedLoaders[l.javaClass] = worldToLoadersMap["generic_world"]!![l.javaClass]!!
                    } else {
                        Config.pluginInstance.logger.severe("World specific data not found, tried to use generic data but failed miserably. Is data missing in Caliditas/worlds/generic_world folder?")
                        return false
                    }
                } else {
                    verifiedLoaders[l.javaClass] = l
                }
            }
            // The map is written only after every loader has succeeded or fallen back, so an
            // aborted load leaves any earlier entry for this name in place.
            worldToLoadersMap[worldName] = verifiedLoaders
        } else {
            Config.pluginInstance.logger.severe("Generic data folder does not exist.")
            return false
        }
        return true
    }

    /**
     * Builds one instance of each LOADERS class through its public no-argument constructor. A
     * single failure returns null, and the world's load is then aborted.
     */
    private fun createLoaders(): HashMap<Class<out Loader>, Loader>? {
        val mapOfLoaders = HashMap<Class<out Loader>, Loader>()
        for (lClass in LOADERS) {
            val l = try {
                lClass.getConstructor().newInstance()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
            mapOfLoaders[lClass] = l
        }
        return mapOfLoaders
    }

    /**
     * Before removing the entry, saves only the PlayerDataLoader instances found in the world's
     * map. Returns false for a world that is not loaded.
     */
    fun unloadWorld(worldName: String): Boolean {
        if (worldToLoadersMap.containsKey(worldName)) {
            val worldLoaders = worldToLoadersMap[worldName]!!
            for (l in worldLoaders.values) {
                if (l is PlayerDataLoader) {
                    val dataFolder = File(Config.pluginInstance.dataFolder, "worlds/$worldName")
                    l.save(dataFolder)
                }
            }
            worldToLoadersMap.remove(worldName)
            return true
        }
        return false
    }

    fun unloadAll() {
        // Iterates over a copy of the keys because unloadWorld removes entries from the map being
        // read.
        HashSet(worldToLoadersMap.keys).forEach { unloadWorld(it) }
    }

    /**
     * Falls back to generic_world when the world is null, not loaded, or lacks that class.
     * generic_world must already be loaded, or the assertion throws.
     */
    fun getLoaderForWorld(world: World?, loaderClass: Class<*>?): Loader? {
        var l: Loader? = null
        if (world != null && worldToLoadersMap.containsKey(world.name)) {
            val worldLoaders = worldToLoadersMap[world.name]!!
            l = worldLoaders[loaderClass]
        }
        if (l == null) {
            val genericLoaders = worldToLoadersMap["generic_world"]!!
            l = genericLoaders[loaderClass]
        }
        return l
    }

    /**
     * Worlds can share generic_world's instances, so the same object can appear several times.
     * With two worlds falling back, generic_world's instance appears three times.
     */
    fun getAllLoadersOfClass(lClass: Class<out Loader>): List<Loader> {
        val loaders = ArrayList<Loader>()
        worldToLoadersMap.values.forEach { loadersMap ->
            val l = loadersMap[lClass]
            if (l != null) {
                loaders.add(l)
            }
        }
        return loaders
    }
}
