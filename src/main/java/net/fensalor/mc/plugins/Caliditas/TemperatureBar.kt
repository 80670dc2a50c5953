/*
 * Shows each player's temperature as a boss bar whose fill, title and color follow their player
 * data. The companion functions manage its lifecycle, and updateTemperatureBar is the entry point:
 * it creates a bar and stores it in PlayerData.temperatureBar, refreshes an existing one, or
 * removes it when the plugin is internally disabled, the bar is switched off or the player is
 * immune. An instance holds only the Bukkit boss bar and reads fresh player data on every refresh.
 */
package net.fensalor.mc.plugins.Caliditas

import net.fensalor.mc.plugins.Caliditas.converters.TemperatureValueConverter
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import net.fensalor.mc.plugins.Caliditas.loaders.LocaleManager
import org.bukkit.Bukkit
import org.bukkit.boss.BarColor
import org.bukkit.boss.BarStyle
import org.bukkit.boss.BossBar
import org.bukkit.entity.Player
import kotlin.math.roundToInt

class TemperatureBar(private val player: Player) {

    private lateinit var bossBar: BossBar

    // * Init boss bar * //
    init {
        init()
    }

    private fun init() {
        // The bar starts with an empty title and blue color; createTemperatureBar sets the real
        // title, progress and color right after construction.
        bossBar = Bukkit.createBossBar("", BarColor.BLUE, BarStyle.SOLID)
        bossBar.addPlayer(player)
    }


    // * Update temperature boss bar data * //
    private fun updateTemperatureBarInfo() {
        val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)
        bossBar.progress = calculateProgress(pd.temperature)

        val builder = StringBuilder()

        builder.append(pd.state.chatColor)

        // With the flag off the title shows the state's localized name; with it on, the title
        // shows the number in the player's chosen unit.
        if (!pd.temperatureOnStatusBar) {
            builder.append(pd.state.toString(player))
        } else {
            val unit = pd.temperatureUnit

            // The `!!` throws if no converter is registered for the player's unit.
            val converter: TemperatureValueConverter = Config.temperatureConverters[unit]!!
            val convertedTemperature = converter.convertToHuman(pd.temperature)

            // Rounds to two decimals, e.g. 36.6666 becomes 3666.66, rounds to 3667 and ends as
            // 36.67.
            builder.append((convertedTemperature * 100.0).roundToInt() / 100.0)

            builder.append(converter.symbol)
        }

        // The colored text is passed as the argument of the TEMPERATURE locale entry.
        bossBar.title = LocaleManager.getLocale("TEMPERATURE", player, builder.toString())

        // Below-normal is checked first, so blue wins over yellow; any other state gives white.
        if (pd.state.isBelowNormal)
            bossBar.color = BarColor.BLUE
        else if (pd.state.isAboveNormal)
            bossBar.color = BarColor.YELLOW
        else
            bossBar.color = BarColor.WHITE
    }


    // * Calculate progress by temperature * //
    private fun calculateProgress(temperature: Double): Double {
        val startRange = 0.0
        val endRange = 100.0

        val startRangePool = 0.0
        val endRangePool = 1.0

        // Maps 0..100 linearly onto 0..1, e.g. a temperature of 25 gives (1 - 0) * (25 - 0) / (100
        // - 0) + 0 = 0.25.
        return (endRangePool - startRangePool) * (temperature - startRange) / (endRange - startRange) + startRangePool
    }


    // * Remove temperature boss bar * //
    private fun remove() {
        // Only the owning player was added in init, so this detaches just that player.
        bossBar.removeAll()
    }


    companion object {

        // * Create new temperature boss bar * //
        private fun createTemperatureBar(p: Player, pd: PlayerData) {
            // Drops an existing bar first so the player is never shown two bars.
            if (pd.temperatureBar != null)
                removeTemperatureBar(pd)

            pd.temperatureBar = TemperatureBar(p)

            // The field is now set, so this call takes the refresh branch instead of creating
            // another bar.
            updateTemperatureBar(p)
        }


        // * Update temperature boss bar data to player * //
        fun updateTemperatureBar(p: Player) {
            val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(p)

            // With the plugin internally disabled, an existing bar is removed whatever the
            // player's settings, and no new one is created.
            if (!Config.pluginInstance.internalEnabled)
                removeTemperatureBar(pd)
            else if (pd.temperatureBarEnabled && !pd.isTemperatureImmune) {
                if (pd.temperatureBar == null) {
                    createTemperatureBar(p, pd)
                } else {
                    pd.temperatureBar!!.updateTemperatureBarInfo()
                }
            }
            else if (pd.temperatureBar != null) {
                removeTemperatureBar(pd)
            }
        }


        // * Remove temperature boss bar data from player * //
        fun removeTemperatureBar(pd: PlayerData) {
            if (pd.temperatureBar != null) {
                pd.temperatureBar!!.remove()
                // Clearing the reference lets the next update create a fresh bar.
                pd.temperatureBar = null
            }
        }
    }

}
