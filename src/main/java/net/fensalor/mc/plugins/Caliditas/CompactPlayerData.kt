package net.fensalor.mc.plugins.Caliditas

import java.io.Serializable
import java.util.UUID

/**
 * The part of a player's data that is written to player_data.dat.
 */
class CompactPlayerData(
    val uniqueId: UUID,
    val temperatureImmuneInternally: Boolean,
    val temperatureBarEnabled: Boolean,
    val temperatureUnit: TemperatureUnit,
    val temperature: Double,
    val temperatureOnStatusBar: Boolean
) : Serializable
