/*
 * Starts and stops the plugin. On enable it records the instance in Config and copies any missing
 * default data files out of the jar. It then loads the locale, the banned worlds and every world's
 * data, in that order, and at the first failure it logs which one failed and disables itself. Only
 * after all three load does it register the seven listeners, the cali command and three handlers
 * that the scheduler runs each tick. The furnace listener is kept in a field so that onDisable can
 * put out its fake fires; onDisable then saves player data, removes bars, cancels tasks and
 * listeners, and unloads the loaders.
 */
package net.fensalor.mc.plugins.Caliditas

import net.fensalor.mc.plugins.Caliditas.commands.CommandExecutorTemperature
import net.fensalor.mc.plugins.Caliditas.handlers.EffectsHandler
import net.fensalor.mc.plugins.Caliditas.handlers.FactorsHandler
import net.fensalor.mc.plugins.Caliditas.handlers.MiscHandler
import net.fensalor.mc.plugins.Caliditas.listeners.BurningFurnacesListener
import net.fensalor.mc.plugins.Caliditas.listeners.ConsumablesListener
import net.fensalor.mc.plugins.Caliditas.listeners.FireStockingListener
import net.fensalor.mc.plugins.Caliditas.listeners.MiningBuildingListener
import net.fensalor.mc.plugins.Caliditas.listeners.TemperatureBarDisableListener
import net.fensalor.mc.plugins.Caliditas.listeners.TemperatureResetListener
import net.fensalor.mc.plugins.Caliditas.listeners.WorldListener
import net.fensalor.mc.plugins.Caliditas.loaders.BannedWorldsLoader
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManager
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import net.fensalor.mc.plugins.Caliditas.loaders.LocaleManager
import org.bukkit.event.HandlerList
import org.bukkit.plugin.java.JavaPlugin
import java.io.File

/**
 * The plugin's main class: loads the data, registers the listeners and the command, and runs the
 * handlers every tick.
 */
class Caliditas : JavaPlugin() {

    // Switched by the enable subcommand; while false the handlers and features do nothing.
    var internalEnabled = true

    /**
     * Stays null when enable stopped before the listeners were made, hence the safe call in
     * onDisable.
     */
    var burningFurnacesListener: BurningFurnacesListener? = null

    override fun onEnable() {
        // Set before anything else, since a read of the lateinit property before this assignment
        // would throw.
        Config.pluginInstance = this

        // Default data files are written only where the data folder lacks them.
        for (resource in DEFAULT_FILES)
            if (!File(dataFolder, resource).exists())
                // With replace false, only files missing from the data folder are copied, so a
                // file already there is kept as it is.
                saveResource(resource, false)

        // The branches of when are tested in order and it stops at the first true one, so a loader
        // runs only if every loader before it succeeded, and failed names the first one that
        // failed, or is null when all three loaded.
        val failed = when {
            !LocaleManager.loadGenericLocale() -> "the texts (locale files)"
            !BannedWorldsLoader().load(dataFolder) -> "banned_worlds.json"
            !LoadersManager.loadAllWorlds() -> "the worlds' data"
            else -> null
        }
        if (failed != null) {
            logger.severe("Could not load $failed, disabling the plugin.")
            server.pluginManager.disablePlugin(this)
            // Returning here keeps a plugin whose data did not load from registering listeners,
            // the command or tasks.
            return
        }

        val furnaces = BurningFurnacesListener()
        burningFurnacesListener = furnaces
        for (listener in listOf(furnaces, ConsumablesListener(), FireStockingListener(), MiningBuildingListener(),
                TemperatureBarDisableListener(), TemperatureResetListener(), WorldListener()))
            server.pluginManager.registerEvents(listener, this)
        // Handles furnaces that already exist at start; FurnaceAndFireTest expects a fuelled
        // furnace to be burning after a reload.
        furnaces.initWorlds()

        // getCommand gives null for a command not declared in plugin.yml, so without a cali entry
        // the !! throws here.
        getCommand("cali")!!.setExecutor(CommandExecutorTemperature())

        // Flag durations are counted in ticks, so the handlers run every tick.
        for (handler in listOf(FactorsHandler(), EffectsHandler(), MiscHandler()))
            // Both the delay and the period are one tick; each handler is its own repeating task.
            server.scheduler.scheduleSyncRepeatingTask(this, handler, 1, 1)
    }

    override fun onDisable() {
        // Nothing was loaded when the first enable failed.
        if (LoadersManager.playerDataLoader != null) {
            // Saving happens before unloadAll below clears the loaders that hold the data.
            LoadersManagerHelper.savePlayerDataLoader()
            for (pd in LoadersManagerHelper.playerDataLoader.getAll())
                TemperatureBar.removeTemperatureBar(pd)
        }
        burningFurnacesListener?.extinguishAllFakes()
        FireStockingListener.stopAllFireHandlers()
        server.scheduler.cancelTasks(this)
        HandlerList.unregisterAll(this)
        // Unloading comes last because the save and the bar removal above still read the loaded
        // player data.
        LoadersManager.unloadAll()
    }

    companion object {
        private const val GENERIC = "worlds/generic_world/"

        /**
         * Paths are relative both inside the jar and in the data folder; each factor name becomes
         * a file, so "sunshine" maps to worlds/generic_world/factors/sunshine.factor.
         */
        private val DEFAULT_FILES = listOf(
            "locale_en_us.json",
            "banned_worlds.json",
            GENERIC + "misc_config.json",
            GENERIC + "temp_states.json",
            GENERIC + "biomes.json",
            GENERIC + "temp_effects.json",
            GENERIC + "heat_sources.json",
            GENERIC + "flags_duration.json"
        ) + listOf(
            "night_in_the_open", "sunshine", "rain_or_snow", "storm", "shelter", "high_altitude", "low_altitude",
            "no_clothes", "leather_clothes", "iron_armour", "in_lava", "near_lava", "on_heat_source",
            "near_heat_source", "around_heat_source", "torch", "fire_in_the_rain", "under_water", "feet_in_water",
            "floating", "exertion", "walking", "flying", "resting", "fire_resistance", "hot_food", "cold_drink",
            "fed", "desert_night", "snow_without_coat"
        ).map { GENERIC + "factors/$it.factor" }
    }
}
