/*
 * Converts between raw temperature values and Celsius with the linear map human = raw × 0.2 + 27,
 * and convertToMachine applies the exact inverse.
 */
package net.fensalor.mc.plugins.Caliditas.converters

class CelsiusValueConverter: TemperatureValueConverter {
    override fun convertToHuman(value: Double): Double {
        return (value * this.multiplierToHuman) + this.offsetToHuman
    }

    override fun convertToMachine(value: Double): Double {
        // This undoes convertToHuman; for example, 29 °C gives (29 − 27) / 0.2 = 10.
        return (value - this.offsetToHuman) / this.multiplierToHuman
    }

    override val symbol: String
        get() = "°C"

    override val multiplierToHuman: Double
        get() = 0.2

    override val offsetToHuman: Double
        get() = 27.0
}
