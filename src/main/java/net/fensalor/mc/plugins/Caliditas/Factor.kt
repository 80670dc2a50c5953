package net.fensalor.mc.plugins.Caliditas

import net.fensalor.utils.booltree.Condition

/**
 * Moves the target temperature by tempChange (machine units) while its condition holds over the
 * player's flags.
 */
class Factor(val factorName: String, val tempChange: Double, val condition: Condition)
