/*
 * Checks the flags that listeners add on events, and how PlayerData keeps them. The first test
 * fires consume, break and place events straight at the listeners and compares each flag's
 * duration with the configured one. The second checks that addFlag keeps the longer duration, and
 * that a collector's one-tick flag is already gone from flags after the tick while still listed in
 * lastFlags.
 */
package net.fensalor.mc.plugins.Caliditas

import org.bukkit.Material
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.block.BlockPlaceEvent
import org.bukkit.event.player.PlayerItemConsumeEvent
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.PotionMeta
import org.bukkit.potion.PotionData
import org.bukkit.potion.PotionType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class FlagsTest : PluginTest() {

    /**
     * Name to remaining ticks for the flags the player holds right now.
     */
    private fun durations(pd: PlayerData) = pd.flags.associate { it.flagName to it.durationTicks }

    @Test
    fun `eating, drinking, mining and placing blocks each add their flag for its configured duration`() {
        val p = join()
        val pd = data(p)
        call(PlayerItemConsumeEvent(p, ItemStack(Material.MUSHROOM_STEW)))
        val potion = ItemStack(Material.POTION).apply { itemMeta = PotionMeta(PotionData(PotionType.FIRE_RESISTANCE)) }
        call(PlayerItemConsumeEvent(p, potion))
        call(PlayerItemConsumeEvent(p, ItemStack(Material.APPLE)))
        call(BlockBreakEvent(world.getBlockAt(3, 64, 0).apply { type = Material.STONE }, p))
        call(BlockPlaceEvent(world.getBlockAt(4, 64, 0), p))
        // CONSUMED_FOOD_OR_DRINK appears once even though three items were consumed, since flags
        // are equal by name and adding one again can only lengthen it.
        assertEquals(mapOf("CONSUMED_MUSHROOM_STEW" to 1200, "CONSUMED_POTION_FIRE_RESISTANCE" to 2400,
                "CONSUMED_APPLE" to 600, "CONSUMED_FOOD_OR_DRINK" to 600, "MINING" to 200, "PLACING_BLOCKS" to 200),
                durations(pd))

        // Breaking a block that is not solid is no mining; the flags count down each tick.
        pd.flags.clear()
        // A torch is not solid, so breaking it adds no MINING.
        call(BlockBreakEvent(world.getBlockAt(5, 64, 0).apply { type = Material.TORCH }, p))
        call(BlockPlaceEvent(world.getBlockAt(4, 64, 0), p))
        server.tick(10)
        // Ten ticks take one tick each off the 200, leaving 190.
        assertEquals(190, durations(pd)["PLACING_BLOCKS"])
        assertFalse("MINING" in durations(pd))
    }

    @Test
    fun `a flag already held keeps the longer duration, and a collector's flag lasts one tick`() {
        val p = join()
        val pd = data(p)
        pd.addFlag(Flag("X", 5))
        pd.addFlag(Flag("X", 3))
        // Adding the same name with 3 ticks does not shorten the held 5.
        assertEquals(5, durations(pd)["X"])
        pd.addFlag(Flag("X", 9))
        assertEquals(9, durations(pd)["X"])

        server.tick(1)
        assertEquals(1, pd.lastFlags.single { it.flagName == "MIDNIGHT" }.durationTicks)
        // MIDNIGHT was recorded in lastFlags with 1 tick but has already counted down out of
        // flags.
        assertFalse("MIDNIGHT" in durations(pd))
    }
}
