/*
 * Runs as a task that moves each online player's body temperature one bounded step toward a target
 * built from their biome and active flags. For each player it gathers flags from the collectors
 * and the biome entry and caps their durations. It sums tempChange over every factor whose
 * condition holds on those flags, clamps biome temperature plus that sum to 0–100 and derives the
 * step. Debug values are saved to PlayerData before flag durations tick down. The new temperature
 * is written only if PlayerTemperatureChanged is not cancelled.
 */
package net.fensalor.mc.plugins.Caliditas.handlers

import net.fensalor.mc.plugins.Caliditas.Config
import net.fensalor.mc.plugins.Caliditas.Factor
import net.fensalor.mc.plugins.Caliditas.Flag
import net.fensalor.mc.plugins.Caliditas.PlayerData
import net.fensalor.mc.plugins.Caliditas.TemperatureState
import net.fensalor.mc.plugins.Caliditas.events.PlayerTemperatureChanged
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper

import org.bukkit.Bukkit
import org.bukkit.World
import org.bukkit.entity.Player

import kotlin.math.abs

class FactorsHandler : Runnable {

    override fun run() {
        execute()
    }

    private fun execute() {
        if (!Config.pluginInstance.internalEnabled)
            return

        for (player in Bukkit.getServer().onlinePlayers) {
            handlePlayer(player)
        }
    }

    private fun handlePlayer(player: Player) {
        val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)

        // Immune players are pinned to their world's NORMAL threshold with no flags and return
        // early, so no collectors, factors or event run for them.
        if (pd.isTemperatureImmune) {
            pd.temperature = LoadersManagerHelper.getTemperatureStateLoader(Bukkit.getPlayer(pd.uniqueId)!!.world).states[TemperatureState.NORMAL]!!
            pd.flags.clear()

            pd.state = TemperatureState.NORMAL
            pd.lastState = TemperatureState.NORMAL
            pd.lastStep = 0.0

            return
        }

        for (collector in Config.flagsCollectors)
            collector.collectFlags(player)

        val playerBiome = player.location.block.biome

        // Biomes are looked up by their toString name; any biome without an entry falls back to
        // GENERIC, which must exist or !! throws.
        val bd =
                if (LoadersManagerHelper.getBiomesDataLoader(player.world).biomeData.containsKey(playerBiome.toString()))
                    LoadersManagerHelper.getBiomesDataLoader(player.world).biomeData[playerBiome.toString()]!!
                else
                    LoadersManagerHelper.getBiomesDataLoader(player.world).biomeData["GENERIC"]!!

        for (f in bd.flags)
            pd.addFlag(f)

        // Capping runs after the biome flags are added, so they are limited too; each flag uses
        // its own configured maximum, or the world default when it has none.
        for (f in pd.flags)
            alterFlagDuration(f, player.world)

        val wc = LoadersManagerHelper.getWorldConfigLoader(player.world)
        val temperatureChange = calculateTemperatureChange(pd)

        val biomeTemperature = bd.targetBodyTemp
        val targetTemperature = calculateTargetTemperature(biomeTemperature, temperatureChange)

        val step =
                calculateStep(targetTemperature - pd.temperature, wc.tempStepDivisor, wc.maximumTempStep, wc.minimumTempStep)

        pd.lastTemperatureChange = temperatureChange
        pd.lastStep = step
        pd.lastTargetTemperature = targetTemperature
        pd.lastTemperature = pd.temperature

        val lastFlags = HashSet<Flag>()
        pd.flags.forEach { lastFlags.add(it.clone()) }
        pd.lastFlags = lastFlags

        // Reduce duration of all flags and remove expired ones
        for (f in pd.flags) {
            f.durationTicks = f.durationTicks - 1
        }
        // A flag added with durationTicks 3 and never re-added drops to 2, 1, 0 over three runs
        // and is removed on the third.
        pd.flags.removeAll { it.durationTicks <= 0 }

        // Listeners receive the proposed value pd.temperature + step and may replace or cancel it;
        // a replaced value is not clamped again.
        val event = PlayerTemperatureChanged(player, pd.temperature + step)
        Bukkit.getPluginManager().callEvent(event)

        if (!event.cancelled) {
            pd.temperature = event.temperature
        }
    }


    private fun alterFlagDuration(f: Flag, w: World) {
        val maxFlagDuration = LoadersManagerHelper.getFlagsDurationLoader(w).durationMap[f.flagName]
        val defaultDuration = LoadersManagerHelper.getWorldConfigLoader(w).defaultConsumableFlagsDurationTicks

        val maxDuration = maxFlagDuration ?: defaultDuration

        if (f.durationTicks > maxDuration)
            f.durationTicks = maxDuration
    }

    private fun calculateTemperatureChange(pd: PlayerData): Double {
        val factors = collectFactors(pd)
        var temperatureChange = 0.0
        for (f in factors)
            temperatureChange += f.tempChange
        pd.lastFactors = ArrayList<Factor>(factors)

        return temperatureChange
    }

    private fun collectFactors(pd: PlayerData): List<Factor> {
        val factors = ArrayList<Factor>()

        for (f in LoadersManagerHelper.getFactorsLoader(Bukkit.getPlayer(pd.uniqueId)!!.world).factors)
            if (isFactorCompatibleWithFlags(f, pd.flags))
                factors.add(f)

        return factors
    }

    private fun isFactorCompatibleWithFlags(factor: Factor, playerFlags: Set<Flag>): Boolean {
        val variables = HashMap<String, Boolean>()

        for (s in factor.condition.variables)
            // A variable is true when playerFlags contains Flag(s, 1), so the result follows
            // Flag's own equality rules.
            variables[s] = playerFlags.contains(Flag(s,1))

        return factor.condition.evaluate(variables)
    }

    private fun calculateTargetTemperature(biomeTemperature: Double, temperatureChange: Double): Double {
        var targetTemperature = biomeTemperature + temperatureChange
        // Example: biome 90 plus factor sum 25 gives 115, clamped to 100; biome 10 plus -15 gives
        // -5, clamped to 0.
        if (targetTemperature > 100) {
            targetTemperature = 100.0
        } else if (targetTemperature < 0) {
            targetTemperature = 0.0
        }
        return targetTemperature
    }

    /**
     * The step is delta / divisor, with its size held within [minimumStep, maximumStep]. If the
     * whole delta is smaller than minimumStep, the delta itself is returned, so the temperature
     * lands exactly on target. With divisor 4, max 2 and min 0.5: delta 12 gives 3, capped to 2;
     * delta -1.6 gives -0.4, raised to -0.5; delta 0.2 returns 0.2.
     */
    private fun calculateStep(temperatureDelta: Double, stepDivisor: Double, maximumStep: Double, minimumStep: Double): Double {
        var step = temperatureDelta / stepDivisor
        val sgn: Double = if (step > 0) 1.0 else -1.0
        if (abs(step) > maximumStep) {
            step = sgn * maximumStep
        } else if (abs(step) < minimumStep) {
            step = if (abs(temperatureDelta) < minimumStep) temperatureDelta else sgn * minimumStep
        }
        return step
    }
}
