package net.fensalor.mc.plugins.Caliditas

import net.fensalor.mc.plugins.Caliditas.events.PlayerFlagAddedEvent
import net.fensalor.mc.plugins.Caliditas.loaders.BannedWorldsLoader
import org.bukkit.Bukkit
import org.bukkit.Location
import java.util.UUID

/**
 * Everything the plugin keeps about one player; temperatures are in machine units (0..100).
 */
class PlayerData(
    val uniqueId: UUID,
    var temperatureUnit: TemperatureUnit,
    var lastLocation: Location?,
    var temperatureBar: TemperatureBar?
) {
    /**
     * 50 is the middle of 0..100; it shows as 37 °C and fills the bar to 0.5.
     */
    var temperature = 50.0
    var temperatureImmuneInternally = false
    var temperatureBarEnabled = true
    var temperatureOnStatusBar = false

    var state = TemperatureState.NORMAL
    var lastState = TemperatureState.NORMAL

    /**
     * Flag equality is by name, so this set holds at most one flag per name.
     */
    val flags = HashSet<Flag>()
    /**
     * Values from the last tick, read by the status and flags subcommands.
     */
    var lastFlags: Set<Flag> = HashSet()
    var lastFactors: List<Factor> = ArrayList()

    var lastTemperature = 50.0
    var lastTargetTemperature = 50.0
    var lastTemperatureChange = 0.0
    var lastStep = 0.0

    /**
     * Immune when set by the immune command or while the player is in a banned world.
     */
    val isTemperatureImmune: Boolean
        get() = temperatureImmuneInternally ||
                BannedWorldsLoader.bannedWorlds.contains(Bukkit.getPlayer(uniqueId)?.world?.name)

    /**
     * Announces the flag to other plugins, then adds a copy of it unless a listener cancelled it,
     * so that counting down never touches the caller's flag. A flag already held keeps the longer
     * of the two durations.
     */
    fun addFlag(flag: Flag) {
        // Throws when the player is not online, so flags can only be added to online players.
        val event = PlayerFlagAddedEvent(Bukkit.getPlayer(uniqueId)!!, flag)
        Bukkit.getPluginManager().callEvent(event)
        if (event.cancelled) return

        // Finds the held flag by name whatever its duration.
        val held = flags.find { it == flag }
        if (held == null)
            flags.add(flag.clone())
        else if (flag.durationTicks > held.durationTicks)
            // A shorter duration leaves the held flag alone: 5 then 3 keeps 5, then 9 raises it to
            // 9.
            held.durationTicks = flag.durationTicks
    }

    /**
     * Back to the temperature a new player starts with.
     */
    fun resetTemperature() {
        temperature = 50.0
    }
}
