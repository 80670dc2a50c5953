package net.fensalor.mc.plugins.Caliditas

import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.World

/**
 * A named fact about a player that lasts durationTicks. Two flags are equal when their names are,
 * so a set holds one flag per name.
 */
class Flag(val flagName: String, var durationTicks: Int) {

    /**
     * Takes the duration that this world's flags_duration.json gives the name, else one tick.
     */
    constructor(flagName: String, world: World) :
            this(flagName, LoadersManagerHelper.getFlagsDurationLoader(world).durationMap[flagName] ?: 1)

    /**
     * Keeps the duration; PlayerData stores clones, so counting down the held flag leaves the
     * caller's flag unchanged.
     */
    fun clone(): Flag = Flag(flagName, durationTicks)

    override fun equals(other: Any?): Boolean = other is Flag && other.flagName == flagName

    override fun hashCode(): Int = flagName.hashCode()

    /**
     * Gives "MIDNIGHT(1)", the form the flags subcommand prints.
     */
    override fun toString(): String = "$flagName($durationTicks)"
}
