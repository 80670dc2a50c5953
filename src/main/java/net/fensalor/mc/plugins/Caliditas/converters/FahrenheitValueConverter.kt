/*
 * Converts between raw temperature values and Fahrenheit with human = raw × 0.4 + 78.6, and
 * convertToMachine applies the exact inverse.
 */
package net.fensalor.mc.plugins.Caliditas.converters

class FahrenheitValueConverter: TemperatureValueConverter {
    override fun convertToHuman(value: Double): Double {
        // For example, a raw value of 10 gives 10 × 0.4 + 78.6 = 82.6 °F.
        return (value * multiplierToHuman) + this.offsetToHuman
    }

    override fun convertToMachine(value: Double): Double {
        return (value - this.offsetToHuman) / multiplierToHuman
    }

    override val symbol: String
        get() = "°F"

    override val multiplierToHuman: Double
        get() = 0.4

    override val offsetToHuman: Double
        get() = 78.6
}
