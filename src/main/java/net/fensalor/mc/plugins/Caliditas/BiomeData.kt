package net.fensalor.mc.plugins.Caliditas

/**
 * The target body temperature of a biome, in machine units, and the flags it gives its players.
 */
class BiomeData(val biomeName: String, val targetBodyTemp: Double, val flags: Set<Flag>)
