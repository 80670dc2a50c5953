/*
 * Runs the flag collectors on a player in the test world and checks which flag names the last tick
 * left in lastFlags. It covers weather, enclosed rooms, water, heat sources, clothes, potions,
 * altitude and movement. The flags helper ticks once and then reads the names, so each call sees
 * the world as it was set just before. Some tests also read lastFactors to show that the matching
 * factor applied.
 */
package net.fensalor.mc.plugins.Caliditas

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.block.Biome
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack
import org.bukkit.potion.PotionEffect
import org.bukkit.potion.PotionEffectType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CollectorsTest : PluginTest() {

    private fun flags(p: Player): Set<String> {
        // One tick lets the collectors run over the current state of the world before lastFlags is
        // read.
        server.tick(1)
        return data(p).lastFlags.map { it.flagName }.toSet()
    }

    private fun at(p: Player, x: Double, y: Double, z: Double) = p.teleport(Location(world, x, y, z))

    private fun set(x: Int, y: Int, z: Int, material: Material) { world.getBlockAt(x, y, z).type = material }

    @Test
    fun `rain falls on a player in the open where the biome is cool enough, a storm counts anywhere`() {
        val p = join()
        world.setStorm(true)
        world.isThundering = true
        assertTrue(flags(p).containsAll(setOf("RAINING_OR_SNOWING_ON_PLAYER", "STORM", "THUNDERING", "IN_OPEN_SPACE")))

        // Only the biome of the player's block changes; in a desert the rain flag goes away but
        // STORM and THUNDERING stay, so those two do not depend on the biome.
        world.getBlockAt(0, 64, 0).biome = Biome.DESERT
        assertEquals(setOf("STORM", "THUNDERING"), flags(p).filter { it.startsWith("RAIN") || it.startsWith("STORM") || it == "THUNDERING" }.toSet())

        world.getBlockAt(0, 64, 0).biome = Biome.PLAINS
        set(0, 90, 0, Material.GLASS)
        // Even a glass block far overhead counts as a roof and stops the rain flag.
        assertTrue("UNDER_ROOF" in flags(p))
        // Reads the same tick's lastFlags as the line above, with no extra tick.
        assertFalse("RAINING_OR_SNOWING_ON_PLAYER" in data(p).lastFlags.map { it.flagName })
    }

    @Test
    fun `a closed room is closed space under a roof, and the shelter factor holds there`() {
        val p = join()
        // A hollow stone box: a block is placed only where a coordinate is at its edge, which
        // leaves the 3x3x3 inside as air.
        for (x in -2..2) for (y in 63..67) for (z in -2..2)
            if (x == -2 || x == 2 || y == 63 || y == 67 || z == -2 || z == 2) set(x, y, z, Material.STONE)
        val names = flags(p)
        assertTrue(names.containsAll(setOf("IN_CLOSED_SPACE", "UNDER_ROOF")))
        assertFalse("IN_OPEN_SPACE" in names)
        assertTrue("Shelter" in data(p).lastFactors.map { it.factorName })
    }

    @Test
    fun `water flags follow which body parts are in water`() {
        val p = join()
        for (y in 63..65) set(0, y, 0, Material.WATER)
        // Three stacked water blocks cover the whole body, which gives all three water flags.
        assertTrue(flags(p).containsAll(setOf("UPPER_BODY_IN_WATER", "LOWER_BODY_IN_WATER", "FLOATING_IN_WATER")))

        // Standing on the floor in shallow water, and swimming, are not floating.
        at(p, 10.5, 64.0, 10.5)
        set(10, 64, 10, Material.WATER)
        set(10, 63, 10, Material.STONE)
        server.tick(1)
        val names = flags(p)
        // With stone under a single water block, only the lower body is wet, and standing on the
        // floor is not floating.
        assertTrue("LOWER_BODY_IN_WATER" in names)
        assertFalse("FLOATING_IN_WATER" in names || "UPPER_BODY_IN_WATER" in names)
        p.isSwimming = true
        at(p, 0.5, 63.5, 0.5)
        // A swimming player in the water column gets SWIMMING in place of FLOATING_IN_WATER.
        assertEquals(setOf("UPPER_BODY_IN_WATER", "LOWER_BODY_IN_WATER", "SWIMMING"),
                flags(p).filter { "WATER" in it || it == "SWIMMING" }.toSet())
    }

    @Test
    fun `only the most important heat flag is kept, by distance and kind of source`() {
        val p = join()
        set(3, 64, 0, Material.LAVA)
        set(1, 64, 0, Material.TORCH)
        var names = flags(p)
        assertTrue(names.containsAll(setOf("STANDING_NEAR_LAVA", "INFLUENCED_BY_ANY_HEAT_SOURCE")))
        // The lava three blocks away wins over the torch one block away, so the kind of source
        // counts before the distance.
        assertFalse("HEAT_FROM_TORCH" in names)

        at(p, 20.5, 64.0, 0.5)
        set(25, 64, 0, Material.LAVA)
        names = flags(p)
        // Lava five blocks away reaches only far enough for the weaker around-source flag.
        assertTrue("STANDING_AROUND_HEAT_SOURCE" in names && "STANDING_NEAR_LAVA" !in names)

        // A torch warms only within its own radius, however far the lava's reaches.
        at(p, 40.5, 64.0, 0.5)
        set(44, 64, 0, Material.TORCH)
        assertFalse("INFLUENCED_BY_ANY_HEAT_SOURCE" in flags(p))
        set(41, 65, 0, Material.WALL_TORCH)
        // A wall torch diagonally next to the player is within the torch's radius.
        assertTrue("HEAT_FROM_TORCH" in flags(p))
    }

    @Test
    fun `clothes, potions, altitude and what the player does give their flags`() {
        val p = join()
        p.inventory.chestplate = ItemStack(Material.LEATHER_CHESTPLATE)
        p.addPotionEffect(PotionEffect(PotionEffectType.SPEED, 100, 1))
        at(p, 0.5, 120.0, 0.5)
        server.tick(1)
        // Moving one block between two ticks is what gives WALKING; a height of 120 gives
        // HIGH_ALTITUDE.
        at(p, 1.5, 120.0, 0.5)
        val names = flags(p)
        assertTrue(names.containsAll(setOf("WEARING_LEATHER_CHESTPLATE", "WEARING_NO_HELMET", "POTION_SPEED",
                "HIGH_ALTITUDE", "WALKING")))
        // The leather chestplate flag is enough for the Leather clothes factor to match.
        assertTrue("Leather clothes" in data(p).lastFactors.map { it.factorName })

        // Sprinting comes before walking; standing still at low altitude is neither.
        p.isSprinting = true
        at(p, 2.5, 120.0, 0.5)
        assertTrue("SPRINTING" in flags(p) && "WALKING" !in data(p).lastFlags.map { it.flagName })
        p.isSprinting = false
        at(p, 2.5, 30.0, 0.5)
        // The extra tick uses up the movement from the teleport, so the flags read next are those
        // of a player standing still.
        server.tick(1)
        val still = flags(p)
        assertTrue("LOW_ALTITUDE" in still && "WALKING" !in still)
    }
}
