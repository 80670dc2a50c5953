package net.fensalor.mc.plugins.Caliditas

import com.google.gson.Gson
import net.fensalor.mc.plugins.Caliditas.collectors.ClothesFlagsCollector
import net.fensalor.mc.plugins.Caliditas.collectors.DaytimeFlagsCollector
import net.fensalor.mc.plugins.Caliditas.collectors.FlagsCollector
import net.fensalor.mc.plugins.Caliditas.collectors.HeatSourceFlagsCollector
import net.fensalor.mc.plugins.Caliditas.collectors.PlayerActionsFlagsCollector
import net.fensalor.mc.plugins.Caliditas.collectors.PlayerSurroundingsFlagsCollector
import net.fensalor.mc.plugins.Caliditas.collectors.PotionEffectsFlagsCollector
import net.fensalor.mc.plugins.Caliditas.collectors.WeatherFlagsCollector
import net.fensalor.mc.plugins.Caliditas.converters.CelsiusValueConverter
import net.fensalor.mc.plugins.Caliditas.converters.FahrenheitValueConverter
import net.fensalor.mc.plugins.Caliditas.converters.TemperatureValueConverter
import net.fensalor.mc.plugins.Caliditas.effects.EffectCreator
import net.fensalor.mc.plugins.Caliditas.effects.GenericEffectCreator

/**
 * Shared objects of the plugin: its instance, the JSON reader, and the converters, effect creators
 * and flag collectors that the handlers walk.
 */
object Config {

    // Set by the main class at the start of onEnable.
    lateinit var pluginInstance: Caliditas

    val gson = Gson()

    /**
     * Every TemperatureUnit needs an entry here: MessagesGenerator looks converters up with !!, so
     * a missing unit throws when a temperature is shown.
     */
    val temperatureConverters: Map<TemperatureUnit, TemperatureValueConverter> = mapOf(
        TemperatureUnit.CELSIUS to CelsiusValueConverter(),
        TemperatureUnit.FAHRENHEIT to FahrenheitValueConverter()
    )

    /**
     * Each creator is consulted by the effects handling; a new kind of effect needs its creator
     * added here.
     */
    val effectCreators: List<EffectCreator> = listOf(GenericEffectCreator())

    // Run in this order for each player on every FactorsHandler tick.
    val flagsCollectors: List<FlagsCollector> = listOf(
        DaytimeFlagsCollector(),
        WeatherFlagsCollector(),
        PlayerSurroundingsFlagsCollector(),
        ClothesFlagsCollector(),
        HeatSourceFlagsCollector(),
        PlayerActionsFlagsCollector(),
        PotionEffectsFlagsCollector()
    )
}
