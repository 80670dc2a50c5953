/*
 * Checks the target temperature worked out from biome, blocks, time of day and clothing, and how
 * the player's temperature moves toward it. The player joins at (0.5, 64, 0.5), so the block at
 * (0, 64, 0) is the one the player stands in, and each test changes that block, its biome or the
 * world time.
 */
package net.fensalor.mc.plugins.Caliditas

import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.Material
import org.bukkit.block.Biome
import org.bukkit.event.entity.PlayerDeathEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TemperatureTest : PluginTest() {

    private fun factorNames(pd: PlayerData) = pd.lastFactors.map { it.factorName }

    @Test
    fun `a player standing in lava warms by at most the maximum step a tick`() {
        val p = join()
        world.getBlockAt(0, 64, 0).type = Material.LAVA
        server.tick(1)
        val pd = data(p)
        assertTrue(Flag("STANDING_IN_LAVA", 1) in pd.lastFlags)
        // Plains 37 °C, lava +10, night -1.5, no clothes -0.5: 45 °C.
        assertEquals(90.0, pd.lastTargetTemperature, 1e-9)
        // By the comments in this file, 45 °C is 90 and 35 °C is 40, so one degree is 5 units.
        // 50.1 is still far below 90, which the test name ties to the cap on each tick's step.
        assertEquals(50.1, pd.temperature, 1e-9)
    }

    @Test
    fun `at night in the open a player cools to the biome's target plus the factors`() {
        val p = join()
        world.time = 18000
        // Each tick also advances world time by one, so time ends at 19000, and the test expects
        // the temperature to have reached its target by then.
        server.tick(1000)
        val pd = data(p)
        assertEquals(setOf("Night in the open", "No clothes"), factorNames(pd).toSet())
        // Plains 37 °C, night -1.5, no clothes -0.5: 35 °C is 40 in machine units, reached exactly.
        assertEquals(40.0, pd.temperature, 1e-9)
    }

    @Test
    fun `a roof keeps off the night factor, and a biome's own data and flags count`() {
        val p = join()
        world.time = 18000
        // A solid block six above the player's feet serves as the roof.
        world.getBlockAt(0, 70, 0).type = Material.STONE
        world.getBlockAt(0, 64, 0).biome = Biome.DESERT
        server.tick(5)
        val pd = data(p)
        // The player counts down a copy of the biome's flag, not the loaded one.
        assertEquals(1, pd.lastFlags.single { it.flagName == "DRY" }.durationTicks)
        assertEquals(1, LoadersManagerHelper.getBiomesDataLoader(world).biomeData["DESERT"]!!.flags.single().durationTicks)
        assertFalse("Night in the open" in factorNames(pd))
        assertTrue("Desert night" in factorNames(pd))
        // Desert 39 °C, desert night -1.5, no clothes -0.5: 37 °C.
        assertEquals(50.0, pd.lastTargetTemperature, 1e-9)
    }

    @Test
    fun `a player in a banned world is left at normal with no flags, and death resets the temperature`() {
        val p = join()
        // A ban list at the data folder's root naming "world", read at the reload that follows.
        write("banned_worlds.json", """[{"worldName": "world"}]""")
        reload()
        server.tick(3)
        val pd = data(p)
        assertTrue(pd.isTemperatureImmune)
        assertTrue(pd.flags.isEmpty())
        assertEquals(57.5, pd.temperature, 1e-9)
        assertTrue(bars(p).isEmpty())

        pd.temperature = 80.0
        // The death event is fired directly, and the reset is expected even in a banned world.
        call(PlayerDeathEvent(p))
        assertEquals(50.0, pd.temperature)
    }
}
