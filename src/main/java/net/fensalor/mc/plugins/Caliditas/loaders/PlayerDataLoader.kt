package net.fensalor.mc.plugins.Caliditas.loaders

import net.fensalor.mc.plugins.Caliditas.CompactPlayerData
import net.fensalor.mc.plugins.Caliditas.Config
import net.fensalor.mc.plugins.Caliditas.PlayerData
import net.fensalor.mc.plugins.Caliditas.TemperatureBar
import org.bukkit.entity.Player
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.UUID

/**
 * Loader of the most frequent per-player data (e.g. current player's temperature).
 */
class PlayerDataLoader : Loader {

  /**
   * Keyed by UUID, so the data stays with a player across worlds and name changes.
   */
  private val uniqueIdToPlayerData : HashMap<UUID, PlayerData> = HashMap()

  /**
   * Returns a PlayerData associated to a given Player.
   * If PlayerData could not be found, it will be created.
   */
  fun getPlayerData(player : Player) : PlayerData {
    // Missing data is created here, using the temperature unit configured for the player's current
    // world.
    return if (uniqueIdToPlayerData.containsKey(player.uniqueId)) uniqueIdToPlayerData[player.uniqueId]!! else {
      addPlayer(player)
      uniqueIdToPlayerData[player.uniqueId]!!
    }
  }

  /**
   * Returns a list of all players' data.
   */
  fun getAll() : List<PlayerData> {
    return uniqueIdToPlayerData.values.toList()
  }

  /**
   * Creates default data for player with a given UUID.
   * Returns `true` if could create data for the player.
   */
  private fun addPlayer(player : Player) : Boolean {

    if (!uniqueIdToPlayerData.containsKey(player.uniqueId)) {

      // Data that should be saved
      val pd = PlayerData(player.uniqueId,
                          LoadersManagerHelper.getWorldConfigLoader(player.world).defaultTemperatureUnit,
                          player.location,
                          TemperatureBar(player))
      // New players start at a temperature of 50.0.
      pd.temperature = 50.0
      pd.temperatureImmuneInternally = false // default

      // Store
      uniqueIdToPlayerData[player.uniqueId] = pd

      return true

    } else {

      return false

    }

  }

  override fun load(dataFolder : File) : Boolean {

    uniqueIdToPlayerData.clear()

    // Must stay the same file name that save() writes.
    val playerDataFile = File(dataFolder, "/player_data.dat")

    // No file yet is not an error: loading returns true with no players.
    if (!playerDataFile.exists()) {
      return true
    } else {
      try {
        val input = ObjectInputStream(FileInputStream(playerDataFile))
        try {
          // The file holds one serialized ArrayList of CompactPlayerData, as written by save().
          // Read errors are only logged, and load still returns true, keeping any entries read
          // before the error.
          for (cpdObject in (input.readObject() as ArrayList<*>)) {
            val cpd = cpdObject as CompactPlayerData
            // Location and temperature bar are not persisted, so loaded entries start with null
            // for both.
            val pd = PlayerData(cpd.uniqueId, cpd.temperatureUnit, null, null)
            pd.temperature = cpd.temperature
            pd.temperatureImmuneInternally = cpd.temperatureImmuneInternally
            pd.temperatureBarEnabled = cpd.temperatureBarEnabled
            pd.temperatureUnit = cpd.temperatureUnit
            pd.temperatureOnStatusBar = cpd.temperatureOnStatusBar
            uniqueIdToPlayerData[pd.uniqueId] = pd
          }
        } catch (e : ClassNotFoundException) {
          Config.pluginInstance.logger.warning("Wrong format of players data.")
        } finally {
          input.close()
        }
      } catch (e : IOException) {
        Config.pluginInstance.logger.warning("Could not load players data.")
      }
    }

    return true

  }

  fun save(dataFolder : File) : Boolean {

    var success = false

    if (!dataFolder.exists()) dataFolder.mkdirs() // make sure the dir exists

    val playerDataFile = File(dataFolder, "/player_data.dat")

    try {

      // FileOutputStream truncates the file, so each save replaces all stored players.
      val out = ObjectOutputStream(FileOutputStream(playerDataFile))

      val cpdList = ArrayList<CompactPlayerData>()

      for (pd in uniqueIdToPlayerData.values) {
        // Only these six fields are persisted. Location and temperature bar are left out.
        val cpd = CompactPlayerData(pd.uniqueId,
                                    pd.temperatureImmuneInternally,
                                    pd.temperatureBarEnabled,
                                    pd.temperatureUnit,
                                    pd.temperature,
                                    pd.temperatureOnStatusBar)
        cpdList.add(cpd)
      }

      // use flushes and closes the file, even when writing throws.
      out.use { it.writeObject(cpdList) }

      success = true

    } catch (e : IOException) {
      // On an I/O error the trace is printed and save returns false.
      e.printStackTrace()
    }

    return success

  }

}
