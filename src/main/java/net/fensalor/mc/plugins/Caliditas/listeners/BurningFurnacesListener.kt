/*
 * Keeps furnaces lit while they hold fuel but have nothing to smelt, in worlds where the feature
 * is enabled, by setting their burn time directly ("fake" burning), and tracks which furnaces are
 * burning. Chunk, block, inventory and furnace events each schedule a delayed main-thread check,
 * and handle then picks one action from the predicate functions at the end. Two location sets are
 * shared state: genericBurning holds every furnace seen burning, real or fake, and fakeBurning the
 * ones lit here. igniteFake and extinguishFake change both sets together so that each fake
 * location is also in genericBurning.
 */
package net.fensalor.mc.plugins.Caliditas.listeners

import net.fensalor.mc.plugins.Caliditas.Config
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.Bukkit
import org.bukkit.Chunk
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.World
import org.bukkit.block.BlockState
import org.bukkit.block.Furnace
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.block.BlockPlaceEvent
import org.bukkit.event.inventory.FurnaceBurnEvent
import org.bukkit.event.inventory.FurnaceSmeltEvent
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.world.ChunkLoadEvent
import org.bukkit.inventory.FurnaceInventory
import org.bukkit.inventory.Inventory

public class BurningFurnacesListener : Listener {

    companion object {
        /**
         * Burn time in ticks given to a fake-lit furnace; handle rechecks such furnaces after 2001
         * ticks, one tick after this runs out.
         */
        private const val defaultBurnTime: Short = 2000
        // Materials treated as fuel in addition to burnable and fuel materials
        private var fuelMaterials: Set<Material> = setOf(Material.STICK, Material.BOWL)
        /**
         * An empty fuel slot counts as no fuel.
         */
        fun furnaceHasFuel(inventory: FurnaceInventory): Boolean {
            val fuel = inventory.fuel ?: return false
            return isMaterialFuel(fuel.type)
        }

        fun isMaterialFuel(fuel: Material): Boolean {
            if (fuelMaterials.contains(fuel)) return true
            return fuel.isBurnable || fuel.isFuel
        }
    }

    /**
     * Locations of furnaces lit by igniteFake; cleared only by extinguishFake, block breaks and
     * the extinguish helpers.
     */
    private val fakeBurning: HashSet<Location> = HashSet()
    /**
     * Locations of furnaces known to be burning, real or fake; isFurnaceBurning reads this set.
     */
    private val genericBurning: HashSet<Location> = HashSet()

    fun isFurnaceBurning(location: Location): Boolean {
        return genericBurning.contains(location)
    }

    @EventHandler(ignoreCancelled = true)
    fun onChunkLoaded(e: ChunkLoadEvent) {
        registerAllFurnacesInChunk(e.chunk)
    }

    /**
     * ChunkLoadEvent only covers chunks loaded later, so this schedules checks for furnaces in
     * chunks that are already loaded.
     */
    fun initWorlds() {
        for (world in Bukkit.getWorlds()) {
            initWorld(world)
        }
    }

    fun initWorld(world: World) {
        for (chunk in world.loadedChunks) {
            registerAllFurnacesInChunk(chunk)
        }
    }


    private fun registerAllFurnacesInChunk(c: Chunk) {
        for (tileEntity in c.tileEntities) {
            if (tileEntity is Furnace) {
                val inventory: FurnaceInventory = tileEntity.inventory
                scheduleCheck(inventory, 1L)
            }
        }
    }

    @EventHandler
    fun onBlockDestroyed(e: BlockBreakEvent) {
        // Drops the location from both sets so a broken furnace is no longer reported as burning.
        if (e.block.blockData.material == Material.FURNACE) {
            fakeBurning.remove(e.block.location)
            genericBurning.remove(e.block.location)
        }
    }

    @EventHandler()
    fun onBlockCreated(e: BlockPlaceEvent) {
        if (e.block.blockData.material == Material.FURNACE) {
            val state: BlockState = e.block.state
            if (state is Furnace) {
                val inventory: FurnaceInventory = state.inventory
                scheduleCheck(inventory, 1L)
            }
        }
    }

    @EventHandler
    fun onInventoryClick(e: InventoryClickEvent) {
        val inv: Inventory = e.inventory
        if (inv is FurnaceInventory) {
            // The click event fires before the inventory changes, so the one-tick delay lets
            // handle see the result of the click.
            scheduleCheck(inv, 1L)
        }
    }

    @EventHandler
    fun onFurnaceSmeltEvent(e: FurnaceSmeltEvent) {
        val furnace: BlockState = e.block.state
        if (furnace !is Furnace) return
        val burnTimeLeft: Short = furnace.burnTime
        val inventory: FurnaceInventory = furnace.inventory
        // Rechecks one tick after the current burn runs out; for example, a burnTime of 150 gives
        // a delay of 151 ticks.
        scheduleCheck(inventory, (burnTimeLeft + 1).toLong())
    }

    @EventHandler
    fun onFurnaceBurnEvent(e: FurnaceBurnEvent) {
        val furnace: BlockState = e.block.state
        if (furnace !is Furnace) return
        val burnTimeLeft: Short = furnace.burnTime
        val inventory: FurnaceInventory = furnace.inventory
        scheduleCheck(inventory, (burnTimeLeft + 1).toLong())
    }

    private fun scheduleCheck(inv: FurnaceInventory, delay: Long) {
        // The task runs on the main thread after delay ticks, and handle reads the furnace afresh
        // through the inventory holder.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Config.pluginInstance, fun() { handle(inv) }, delay)
    }


    /**
     * Only the first matching branch runs. For example, in an enabled world with coal as fuel, an
     * empty smelting slot and burnTime 0, the first branch ignites the furnace and rechecks after
     * 2001 ticks. If the slot is still empty then, the second branch re-ignites it. An item placed
     * in the smelting slot triggers the third branch, and the fourth branch then polls every tick
     * until the furnace really lights. The fifth branch records the furnace once and rechecks when
     * its burn ends, and the sixth forgets it.
     */
    private fun handle(inv: FurnaceInventory) {
        // Stops when the inventory no longer has a furnace holder.
        val furnace: Furnace = inv.holder ?: return
        val world = inv.location!!.world ?: return
        val featureEnabled = isFeatureEnabled(world)
        when {
            featureEnabled && furnaceIsEmptyNothingIsSmeltingAndFuelMaterialProvided(furnace) -> {
                igniteFake(furnace)
                scheduleCheck(furnace.inventory, 2001)
            }
            featureEnabled && wasFakeBurningButJustCompletedAndHasNoSmeltingMaterial(furnace, inv) -> {
                igniteFake(furnace)
                scheduleCheck(furnace.inventory, 2001)
            }
            featureEnabled && wasFakeBurningButProcessWasInterruptedBySmeltingItem(furnace, inv) -> {
                extinguishFake(furnace)
                scheduleCheck(furnace.inventory, 1)
            }
            furnaceHasSmeltingMaterialAndFuelAndIsNotBurning(furnace) -> {
                scheduleCheck(furnace.inventory, 1)
            }
            // The contains check makes sure only one follow-up check is scheduled per burn, not
            // one for each event.
            furnaceIsBurning(furnace) && !genericBurning.contains(furnace.location) -> {
                scheduleCheck(furnace.inventory, furnace.burnTime + 1L)
                genericBurning.add(furnace.location)
            }
            wasBurningButJustCompletedAndHasNoSmeltingMaterial(furnace) -> {
                genericBurning.remove(furnace.location)
            }
        }
        if (!featureEnabled && fakeBurning.contains(furnace.location)) extinguishFake(furnace)
    }


    private fun igniteFake(furnace: Furnace) {
        furnace.burnTime = defaultBurnTime
        // Writes the changed burn time back to the block in the world.
        furnace.update()
        genericBurning.add(furnace.location)
        fakeBurning.add(furnace.location)
    }

    private fun extinguishFake(furnace: Furnace) {
        furnace.burnTime = 0
        furnace.update()
        genericBurning.remove(furnace.location)
        fakeBurning.remove(furnace.location)
    }

    /**
     * Only fake locations in the given world are cleared, and the block is reset only if it is
     * still a furnace.
     */
    fun extinguishFakesInWorld(world: World) {
        val it = fakeBurning.iterator()
        while (it.hasNext()) {
            val t = it.next()
            if (t.world?.uid == world.uid) {
                genericBurning.remove(t)
                it.remove()
                if (t.block.blockData.material == Material.FURNACE) {
                    val furnace = t.block.state as Furnace
                    furnace.burnTime = 0
                    furnace.update()
                }
            }
        }
    }

    /**
     * The iterator's remove keeps the loop valid while it empties fakeBurning.
     */
    fun extinguishAllFakes() {
        val it = fakeBurning.iterator()
        while (it.hasNext()) {
            val t = it.next()
            if (t.block.blockData.material == Material.FURNACE) {
                val furnace = t.block.state as Furnace
                furnace.burnTime = 0
                furnace.update()
            }
            genericBurning.remove(t)
            it.remove()
        }
    }


    /**
     * Returns false for a null world, for a world whose config disables the feature, or when the
     * plugin's internal flag is off. Any false result puts out every fake furnace in every world,
     * not just this one.
     */
    private fun isFeatureEnabled(world: World?): Boolean {
        var result = true;
        if (world == null) {
            result = false
        } else if (!LoadersManagerHelper.getWorldConfigLoader(world).featureBurningFurnacesEnabled
            || !Config.pluginInstance.internalEnabled) {
            result = false
        }
        if (!result) {
            extinguishAllFakes()
        }
        return result
    }


    /**
     * Matches a fake-lit furnace whose burn time ran out while its smelting slot is empty and fuel
     * is still present.
     */
    private fun wasFakeBurningButJustCompletedAndHasNoSmeltingMaterial(furnace: Furnace, inv: FurnaceInventory) =
        fakeBurning.contains(furnace.location) && inv.smelting == null && furnace.burnTime == 0.toShort() && furnaceHasFuel(inv)

    /**
     * Any item in the smelting slot ends fake burning, so that real smelting can take over.
     */
    private fun wasFakeBurningButProcessWasInterruptedBySmeltingItem(furnace: Furnace, inv: FurnaceInventory) =
        fakeBurning.contains(furnace.location) && inv.smelting != null

    private fun furnaceIsEmptyNothingIsSmeltingAndFuelMaterialProvided(furnace: Furnace) = furnaceHasFuel(furnace.inventory) && furnace.burnTime == 0.toShort() && furnace.inventory.smelting == null

    /**
     * Matches a furnace that should light on its own, so handle keeps polling it every tick.
     */
    private fun furnaceHasSmeltingMaterialAndFuelAndIsNotBurning(furnace: Furnace) = furnaceHasFuel(furnace.inventory) && furnace.burnTime == 0.toShort() && furnace.inventory.smelting != null

    private fun furnaceIsBurning(furnace: Furnace) = furnace.burnTime > 0

    /**
     * Matches a furnace that was recorded as burning and has now burnt out.
     */
    private fun wasBurningButJustCompletedAndHasNoSmeltingMaterial(furnace: Furnace) = genericBurning.contains(furnace.location) && furnace.burnTime == 0.toShort();
}
