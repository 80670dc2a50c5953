/*
 * Builds the lines of the status subcommand and the notice sent when a player's state changes.
 * Each status method looks up the player's PlayerData, fills a locale entry for the executor and
 * sends it to the executor. Absolute temperatures go through convertToHuman for the player's unit,
 * and differences are only multiplied by multiplierToHuman. Both are rounded to two decimals and
 * followed by the unit's symbol.
 */
package net.fensalor.mc.plugins.Caliditas

import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import net.fensalor.mc.plugins.Caliditas.loaders.LocaleManager
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import kotlin.math.roundToInt

/**
 * Status lines about player, sent to executor in executor's language, with temperatures in
 * player's unit.
 */
object MessagesGenerator {

    fun immuneMessage(player: Player, executor: CommandSender) {
        executor.sendMessage(LocaleManager.getLocale("STATUS_IMMUNE", executor, player.name))
    }

    // One line per factor that matched on the player's last tick.
    fun factorsTable(player: Player, executor: CommandSender) {
        val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)
        executor.sendMessage(LocaleManager.getLocale("STATUS_FACTORS", executor))
        // A player who matched no factors on the last tick gets only the header line.
        for (f in pd.lastFactors)
            executor.sendMessage(LocaleManager.getLocale("STATUS_FACTOR", executor, f.factorName, change(pd, f.tempChange)))
    }

    fun currentTemperature(player: Player, executor: CommandSender) {
        val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)
        // The current temperature, while the target and change below are the values recorded on
        // the last tick.
        executor.sendMessage(LocaleManager.getLocale("STATUS_CURRENT_TEMPERATURE", executor, temperature(pd, pd.temperature)))
    }

    fun targetTemperature(player: Player, executor: CommandSender) {
        val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)
        executor.sendMessage(LocaleManager.getLocale("STATUS_TARGET_TEMPERATURE", executor, temperature(pd, pd.lastTargetTemperature)))
    }

    fun temperatureChange(player: Player, executor: CommandSender) {
        val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)
        executor.sendMessage(LocaleManager.getLocale("STATUS_TEMPERATURE_CHANGE", executor, change(pd, pd.lastTemperatureChange)))
    }

    fun temperatureState(player: Player, executor: CommandSender) {
        val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)
        // The colour code comes first and the localised name after it, giving for NORMAL the
        // "§afine" that CommandTest expects.
        executor.sendMessage(LocaleManager.getLocale("STATUS_STATE", executor, pd.state.chatColor.toString() + pd.state.toString(player)))
    }

    // Sent to the player when their state changes.
    fun stateStatus(player: Player, state: TemperatureState) {
        // Unlike the status lines, this one goes to the player, in the player's own language.
        player.sendMessage(LocaleManager.getLocale("STATE_CHANGED", player, state.chatColor.toString() + state.toString(player)))
    }

    private fun temperature(pd: PlayerData, value: Double): String {
        // The !! throws for a unit that has no entry in Config.temperatureConverters; both CELSIUS
        // and FAHRENHEIT have one.
        val converter = Config.temperatureConverters[pd.temperatureUnit]!!
        return round(converter.convertToHuman(value)) + converter.symbol
    }

    // A change has no offset, only the multiplier (FactorsLoader divides by it).
    private fun change(pd: PlayerData, value: Double): String {
        val converter = Config.temperatureConverters[pd.temperatureUnit]!!
        // Leaving out the offset keeps a difference a difference: a change of zero stays zero in
        // every unit.
        return round(value * converter.multiplierToHuman) + converter.symbol
    }

    // Two decimals, so 21.4567 becomes 21.46.
    private fun round(value: Double): String = ((value * 100.0).roundToInt() / 100.0).toString()
}
