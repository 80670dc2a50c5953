package net.fensalor.mc.plugins.Caliditas.loaders

import net.fensalor.mc.plugins.Caliditas.Config
import org.bukkit.World

/**
 * Helper class for getting loaders from the LoadersManager.
 */
object LoadersManagerHelper {

  /**
   * Read from LoadersManager on each use, so after a reload this is the newly loaded one. The `!!`
   * throws if LoadersManager has no player data loader yet.
   */
  val playerDataLoader : PlayerDataLoader
    get() = LoadersManager.playerDataLoader!!

  /**
   * Each getter casts the per-world lookup to the requested class, so the world must have a loader
   * of exactly that class registered.
   */
  fun getBiomesDataLoader(world : World) = LoadersManager.getLoaderForWorld(world, BiomesDataLoader::class.java) as BiomesDataLoader
  fun getEffectsLoader(world : World) = LoadersManager.getLoaderForWorld(world, EffectsLoader::class.java) as EffectsLoader
  fun getFactorsLoader(world : World) = LoadersManager.getLoaderForWorld(world, FactorsLoader::class.java) as FactorsLoader
  fun getFlagsDurationLoader(world : World) = LoadersManager.getLoaderForWorld(world, FlagsDurationLoader::class.java) as FlagsDurationLoader
  fun getLocaleLoader(world : World) = LoadersManager.getLoaderForWorld(world, LocaleLoader::class.java) as LocaleLoader
  /**
   * Writes to the plugin's data folder.
   */
  fun savePlayerDataLoader() = playerDataLoader.save(Config.pluginInstance.dataFolder)
  fun getHeatSourceLoader(world : World) = LoadersManager.getLoaderForWorld(world, HeatSourceLoader::class.java) as HeatSourceLoader
  fun getWorldConfigLoader(world : World) = LoadersManager.getLoaderForWorld(world, WorldConfigLoader::class.java) as WorldConfigLoader
  fun getTemperatureStateLoader(world : World) = LoadersManager.getLoaderForWorld(world, TemperatureStateLoader::class.java) as TemperatureStateLoader

}
