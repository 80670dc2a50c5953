/*
 * Units that select the converter used for the displayed temperature.
 */
package net.fensalor.mc.plugins.Caliditas

enum class TemperatureUnit {
    CELSIUS, FAHRENHEIT
}
