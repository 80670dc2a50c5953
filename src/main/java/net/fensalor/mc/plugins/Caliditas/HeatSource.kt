package net.fensalor.mc.plugins.Caliditas

import org.bukkit.Material

/**
 * A block material that warms players within radius blocks of it.
 */
data class HeatSource(val material: Material, val radius: Int)
