/*
 * Checks the listener's fake furnace fires and the fire stocking feature. A furnace with fuel and
 * nothing to smelt gets a burn time without using up its fuel, and it counts as a heat source for
 * a player nearby. The fake burn ends when its time runs out or something is put in to smelt, the
 * block is forgotten when broken, and the fire is put out when the plugin is disabled. The fire
 * test shows that burning a fuel item keeps a fire at age zero for a while, and that a non-fuel
 * item does not.
 */
package net.fensalor.mc.plugins.Caliditas

import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.block.Furnace
import org.bukkit.block.data.type.Fire
import org.bukkit.entity.Item
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.entity.EntityDamageEvent
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FurnaceAndFireTest : PluginTest() {

    private fun furnace(x: Int, fuel: Material?): Block {
        val block = world.getBlockAt(x, 64, 0)
        block.type = Material.FURNACE
        // Fuel is optional so that a furnace can also start empty.
        if (fuel != null) (block.state as Furnace).inventory.fuel = ItemStack(fuel)
        return block
    }

    private fun burnTime(block: Block) = (block.state as Furnace).burnTime.toInt()

    /**
     * Asks the listener, not the block, whether it keeps this location as burning.
     */
    private fun burning(block: Block) = plugin.burningFurnacesListener!!.isFurnaceBurning(block.location)

    @Test
    fun `a furnace with fuel and nothing to smelt is lit without using fuel and warms a player near it`() {
        val p = join()
        val block = furnace(2, null)
        val inventory = (block.state as Furnace).inventory
        call(InventoryClickEvent(inventory))
        // Every click is followed by a two-tick wait before the furnace is checked.
        server.tick(2)
        assertFalse(burning(block))
        assertFalse(Flag("INFLUENCED_BY_ANY_HEAT_SOURCE", 1) in data(p).lastFlags)

        inventory.fuel = ItemStack(Material.STICK)
        call(InventoryClickEvent(inventory))
        server.tick(2)
        assertEquals(2000, burnTime(block))
        // The burn time was given while the stick stayed in the fuel slot, so no fuel was used.
        assertEquals(Material.STICK, inventory.fuel!!.type)
        assertTrue(burning(block))
        assertTrue(Flag("STANDING_NEAR_HEAT_SOURCE", 1) in data(p).lastFlags)

        // Once the fuel is taken out, the fake fire goes out when its time is up.
        inventory.fuel = null
        (block.state as Furnace).apply { burnTime = 0 }.update()
        server.tick(2001)
        assertEquals(0, burnTime(block))
        // The 2001 ticks outlast the 2000-tick fake burn, after which the listener no longer
        // counts the furnace as burning.
        assertFalse(burning(block))
        inventory.fuel = ItemStack(Material.STICK)

        // Something to smelt puts the fake fire out, and breaking the furnace forgets it.
        inventory.smelting = ItemStack(Material.IRON_ORE)
        call(InventoryClickEvent(inventory))
        server.tick(2)
        // With ore to smelt, the burn time stays at zero.
        assertEquals(0, burnTime(block))
        (block.state as Furnace).apply { burnTime = 100 }.update()
        call(InventoryClickEvent(inventory))
        server.tick(2)
        // Given a burn time of 100, the furnace counts as burning even with ore in it.
        assertTrue(burning(block))
        call(BlockBreakEvent(block, p))
        assertFalse(burning(block))
    }

    @Test
    fun `furnaces in the world are lit at start and put out when the plug-in stops`() {
        val block = furnace(2, Material.COAL)
        // The reload lets start-up find the furnace already in the world.
        reload()
        server.tick(2)
        assertEquals(2000, burnTime(block))
        server.pluginManager.disablePlugin(plugin)
        // Disabling the plugin sets the fake burn time back to zero at once.
        assertEquals(0, burnTime(block))
    }

    @Test
    fun `fuel burning in a fire keeps that fire from ageing while it lasts`() {
        val fire = world.getBlockAt(5, 64, 5)
        fire.type = Material.FIRE
        fun age() = (fire.blockData as Fire).age
        fun age(value: Int) { fire.blockData = (fire.blockData as Fire).apply { age = value } }
        // Damaging an item entity at the fire's location stands for the item burning in it.
        fun burn(item: Material) = call(EntityDamageEvent(Item(fire.location, ItemStack(item))))

        age(9)
        burn(Material.SNOWBALL)
        server.tick(2)
        // A snowball is not fuel, so the age is left at 9.
        assertEquals(9, age())

        burn(Material.STICK)
        server.tick(2)
        assertEquals(0, age())
        age(9)
        server.tick(1)
        // Fuel resets the age to 0 and keeps it there, even after it is set back to 9.
        assertEquals(0, age())

        server.tick(1200)
        age(9)
        server.tick(2)
        // After 1200 more ticks the stick's effect is over, and the age stays at 9.
        assertEquals(9, age())
    }
}
