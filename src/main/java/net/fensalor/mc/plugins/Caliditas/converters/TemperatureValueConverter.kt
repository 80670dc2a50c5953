/*
 * Implementations map raw values to a display unit and back, and symbol labels that unit.
 */
package net.fensalor.mc.plugins.Caliditas.converters

interface TemperatureValueConverter {
    fun convertToHuman(value: Double): Double
    fun convertToMachine(value: Double): Double
    val symbol: String
    val multiplierToHuman: Double
    val offsetToHuman: Double
}
